/*
 * Builds the client's settings once, when the class loads: each value comes from a system
 * property, then the bundled elrilix-client.properties resource, then a hard-coded default, and is
 * trimmed. The game type goes through the same chain and falls back to LIVE.
 */
package com.elrilix.client;

import com.elrilix.client.settings.GameType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {
	public static boolean ECO = false;
	public static boolean PVP = true;
	public static boolean PRE_EOC = false;
	public static int PORT = 43609;
	/**
	 * Must stay above every field that calls resolveSetting, because static initializers run in
	 * textual order and resolveSetting reads this field.
	 */
	private static final Properties settingsProperties = loadProperties();

	public static GameType gameType = resolveGameType();

	public static String liveGameHost = resolveSetting("elrilix.liveGameHost", "liveGameHost", "localhost");

	public static String betaGameHost = resolveSetting("elrilix.betaGameHost", "betaGameHost", "localhost");

	/**
	 * When set, the cache is fetched from here instead of CacheResource's own address.
	 */
	public static String cacheUrl = resolveSetting("elrilix.cacheUrl", "cacheUrl", null);

	public static String ipLookupUrl = resolveSetting("elrilix.ipLookupUrl", "ipLookupUrl", "https://api.ipify.org");

	public static String ecmApiBaseUrl = resolveSetting("elrilix.ecmApiBaseUrl", "ecmApiBaseUrl", "https://ecm.service.example");

	public static String ecmProjectId = resolveSetting("elrilix.ecmProjectId", "ecmProjectId", "12");

	private static Properties loadProperties() {
		Properties properties = new Properties();
		// A missing resource leaves the properties empty, so settings fall back to system
		// properties or defaults; a read error is swallowed the same way.
		try (InputStream input = Config.class.getResourceAsStream("/elrilix-client.properties")) {
			if (input != null) {
				properties.load(input);
			}
		} catch (IOException ignored) {
		}
		return properties;
	}

	/**
	 * Looks up a setting, preferring a non-blank system property over the bundled
	 * properties file, and falls back to the given default when neither is set.
	 */
	private static String resolveSetting(String systemKey, String fileKey, String defaultValue) {
		String value = System.getProperty(systemKey);
		if (value == null || value.trim().isEmpty()) {
			value = settingsProperties.getProperty(fileKey);
		}
		if (value == null || value.trim().isEmpty()) {
			return defaultValue;
		}
		return value.trim();
	}

	private static GameType resolveGameType() {
		// With an empty default, " live " is trimmed, upper-cased and matched to LIVE; an unset
		// value or an unknown name also yields LIVE.
		String value = resolveSetting("elrilix.gameType", "gameType", "");
		if (value.isEmpty()) {
			return GameType.LIVE;
		}
		try {
			return GameType.valueOf(value.toUpperCase());
		} catch (IllegalArgumentException ignored) {
			return GameType.LIVE;
		}
	}
}
