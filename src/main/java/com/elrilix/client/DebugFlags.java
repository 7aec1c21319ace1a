/*
 * Debug switches, each starting from the elrilix.debug system property at class load.
 */
package com.elrilix.client;

public final class DebugFlags {

	public static boolean verbose = Boolean.getBoolean("elrilix.debug");

	public static boolean enabled = verbose;

	public static boolean debugEnabled = verbose;
}
