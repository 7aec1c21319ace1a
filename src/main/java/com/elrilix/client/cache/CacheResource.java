/*
 * Lists the downloadable cache archives, each with a local file name, a default URL and an
 * auto-update flag, plus the mutable installed and remote stamps that CacheManager compares and
 * saves.
 */
package com.elrilix.client.cache;

import com.elrilix.client.Config;
import com.elrilix.client.settings.GameType;

public enum CacheResource {
	ELRILIX_CACHE("ElriLix", "cache.zip", "https://storage.googleapis.com/example-bucket/elrilix_full_cache.zip", true);

	public boolean isAutoUpdate() {
		return autoUpdate;
	}

	/**
	 * A non-null Config.cacheUrl overrides everything; otherwise the BETA game type gets its own
	 * address, and any other type uses the constant's URL.
	 */
	public String getUrl() {
		if (Config.cacheUrl != null) {
			return Config.cacheUrl;
		}
		if (Config.gameType == GameType.BETA) {
			return "https://cdn.example/cache/elrilix_full_cache.zip";
		}
		return url;
	}

	public String getFileName() {
		return fileName;
	}

	CacheResource(String displayName, String fileName, String url, boolean autoUpdate) {
		this.displayName = displayName;
		this.fileName = fileName;
		this.url = url;
		this.autoUpdate = autoUpdate;
	}

	private final String fileName;
	private final String url;
	private final boolean autoUpdate;
	private final String displayName;

	public long installedSize;
	public long remoteSize;
	public long installedModified;
	public long remoteModified;

}
