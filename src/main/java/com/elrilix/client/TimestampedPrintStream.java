package com.elrilix.client;

import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TimestampedPrintStream extends PrintStream {

	/**
	 * Every string printed through this stream, with its time prefix.
	 */
	public static ArrayList<String> printedLines = new ArrayList<String>();
	
	public TimestampedPrintStream(PrintStream printStream) {
		super(printStream);
	}

	private DateFormat timeFormat = new SimpleDateFormat();

	private Date lastDate = new Date();

	private LogBuffer logBuffer = new LogBuffer();

	/**
	 * Prefixes the string with the server time, prints it and records it.
	 */
	@Override
	public void print(String string) {
		// Only the String overload of print is prefixed and recorded.
		string = Client.getServerTimeAccurate() + ": " + string;
		super.print(string);
		// printedLines is static, so lines from every instance land in one list. This class only
		// ever adds to it.
		printedLines.add(string);
	}	
}
