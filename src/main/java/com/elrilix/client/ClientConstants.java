package com.elrilix.client;

import java.io.File;

public final class ClientConstants {

	/**
	 * The scene layer of each object type: walls, wall decorations, interactive objects, ground
	 * decorations. The packets' six type bits reach 63; types 23 and up have no layer (-1).
	 */
	public static final int[] OBJECT_TYPE_LAYERS = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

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
