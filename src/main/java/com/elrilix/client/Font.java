package com.elrilix.client;

/**
 * The name the widget screens use for a TextFormatter.
 */
public class Font extends TextFormatter {

	public Font(String name, int style, int size) {
		super(name, style, size);
	}
}
