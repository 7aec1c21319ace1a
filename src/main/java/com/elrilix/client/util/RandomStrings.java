/*
 * Builds strings of random lowercase letters and digits, each character drawn on its own from the
 * calling thread's ThreadLocalRandom.
 */
package com.elrilix.client.util;

import java.util.concurrent.ThreadLocalRandom;

public final class RandomStrings {

	private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789";

	public static String generate(int length) {
		StringBuilder builder = new StringBuilder(length);
		for (int index = 0; index < length; index++) {
			builder.append(ALPHABET.charAt(ThreadLocalRandom.current().nextInt(ALPHABET.length())));
		}
		return builder.toString();
	}
}
