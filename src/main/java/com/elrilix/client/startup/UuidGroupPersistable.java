/*
 * Builds a CachedUUIDGroup from one cache file per SaveLocation and stores it in
 * Client.cachedUUIDGroup.
 */
package com.elrilix.client.startup;

import com.elrilix.client.Client;
import com.elrilix.client.UUIDCacheFile;
import com.elrilix.client.SaveLocation;
import com.elrilix.client.CachedUUIDGroup;

import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class UuidGroupPersistable implements Persistable<CachedUUIDGroup>
{
	@Override
	public Supplier<CachedUUIDGroup> load()
	{
		// The array is sized to the number of SaveLocation values, matching the list, so toArray
		// fills it in place, in enum order.
		return () -> new CachedUUIDGroup(
			Stream.of(SaveLocation.values())
				.map(SaveLocation::getPath)
				.collect(Collectors.toList())
				.toArray(new UUIDCacheFile[SaveLocation.values().length])
		);
	}

	@Override
	public void save(CachedUUIDGroup cachedUUIDGroup)
	{
		Client.cachedUUIDGroup = cachedUUIDGroup;
	}
}
