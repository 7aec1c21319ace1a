package com.elrilix.client;

/**
 * Encodes hardware identity strings so the raw serial is never kept.
 */
public final class SystemFingerprint {

	/**
	 * Builds the shared hardware query object ahead of HardwareInfo's threads.
	 */
	public static void start() {
		new Thread(Client::getSystemInfo, "system-fingerprint").start();
	}

	public static String encode(String value) throws Exception {
		return Hashing.sha256(value == null ? "" : value);
	}
}
