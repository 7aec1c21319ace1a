package com.elrilix.client;

import java.io.IOException;
import java.util.UUID;

/**
 * The client's persistent id: the first one found in the files, else a new one, written back to
 * every file that lacks it.
 */
public class CachedUUIDGroup {

	private final UUID uuid;

	public CachedUUIDGroup(UUIDCacheFile[] files) {
		UUID found = null;
		for (UUIDCacheFile file : files) {
			try {
				found = file.readUUID();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (found != null) {
				break;
			}
		}
		uuid = found != null ? found : UUID.randomUUID();
		for (UUIDCacheFile file : files) {
			try {
				if (!uuid.equals(file.readUUID())) {
					file.writeUUID(uuid);
				}
			} catch (IOException e) {
				throw new IllegalStateException("Could not store the client id", e);
			}
		}
	}

	public UUID getUUID() {
		return uuid;
	}
}
