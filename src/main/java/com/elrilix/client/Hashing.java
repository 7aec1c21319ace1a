/*
 * Builds hex SHA-256 fingerprints, one from the machine's hardware addresses and one from a UTF-8
 * string.
 */
package com.elrilix.client;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HexFormat;

public final class Hashing {

	/**
	 * A SHA-256 digest of every hardware address the machine reports, in interface order.
	 */
	public static String getMacUid() throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] address = networkInterface.getHardwareAddress();
			// Interfaces that report no hardware address give null and add nothing, so the digest
			// depends on which interfaces report one.
			if (address != null) {
				digest.update(address);
			}
		}
		// The 32-byte digest becomes 64 lowercase hex characters.
		return HexFormat.of().formatHex(digest.digest());
	}

	public static String sha256(String value) throws NoSuchAlgorithmException {
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8)));
	}
}
