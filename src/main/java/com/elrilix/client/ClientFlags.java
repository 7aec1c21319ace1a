package com.elrilix.client;

public final class ClientFlags {

	/**
	 * When set, start-up loads that are not all done within their 30 seconds are dropped.
	 */
	public static boolean loaderTimeoutEnabled = true;
}
