/*
 * Adds no behaviour; passes the given stream to TimestampedPrintStream's constructor.
 */
package com.elrilix.client;

import java.io.PrintStream;

public class TimestampedLogStream extends TimestampedPrintStream {

	public TimestampedLogStream(PrintStream printStream) {
		super(printStream);
	}
}
