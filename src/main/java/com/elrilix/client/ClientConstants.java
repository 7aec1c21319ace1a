package com.elrilix.client;

import java.io.File;

public final class ClientConstants {

	/**
	 * Ends with a separator, so callers may append a file name directly.
	 */
	public static String getCacheDir() {
		return System.getProperty("user.home") + File.separator + ".elrilix" + File.separator + "cache" + File.separator;
	}

	public static String getServerName() {
		return "Elrilix";
	}
}
