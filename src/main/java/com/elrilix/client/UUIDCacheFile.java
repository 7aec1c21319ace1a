package com.elrilix.client;

import java.io.IOException;
import java.util.UUID;

/**
 * A file that may hold the client's persistent id.
 */
public abstract class UUIDCacheFile {

	/**
	 * Returns null when the file holds no id.
	 */
	public abstract UUID readUUID() throws IOException;

	public abstract void writeUUID(UUID uuid) throws IOException;
}
