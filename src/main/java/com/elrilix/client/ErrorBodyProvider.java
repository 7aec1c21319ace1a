package com.elrilix.client;

public final class ErrorBodyProvider {

	/**
	 * The console output captured so far, one line each.
	 */
	public static String getErrorBody() {
		synchronized (TimestampedPrintStream.printedLines) {
			return String.join("\n", TimestampedPrintStream.printedLines);
		}
	}
}
