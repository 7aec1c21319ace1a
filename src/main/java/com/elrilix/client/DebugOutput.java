/*
 * Writes debug lines to standard output, only while DebugFlags.verbose is set.
 */
package com.elrilix.client;

import java.net.InetAddress;

public final class DebugOutput {

	public static void printAddress(InetAddress address) {
		log("Local address: " + address.getHostAddress());
	}

	public static void log(String message) {
		if (DebugFlags.verbose) {
			System.out.println(message);
		}
	}
}
