/*
 * Loads the MAC-based uid and stores it in Client.macUid.
 */
package com.elrilix.client.startup;

import com.elrilix.client.Client;
import com.elrilix.client.Hashing;

import java.util.function.Supplier;

/**
 * Collects the MAC-based uid for the user.
 */
public class MacUidPersistable implements Persistable<String>
{
	@Override
	public Supplier<String> load()
	{
		return () -> 
		{
			try
			{
				return Hashing.getMacUid();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				// Any exception yields null, so the task succeeds, null is saved and nothing is
				// retried.
				return null;
			}
		};
	}

	@Override
	public void save(String macUid)
	{
		Client.macUid = macUid;
	}
}
