package com.elrilix.client.text;

import com.elrilix.client.TextFormatter;

public final class TextWrapper {

	private TextWrapper() {
	}

	/**
	 * Breaks text at spaces into lines no wider than maxWidth pixels in font, joined by the two
	 * characters \n. A word wider than maxWidth stays whole on its own line.
	 */
	public static String wrap(TextFormatter font, String text, int maxWidth) {
		String result = "";
		String line = "";
		for (String word : text.split(" ")) {
			String candidate = line.isEmpty() ? word : line + " " + word;
			if (!line.isEmpty() && font.getTextWidth(candidate) > maxWidth) {
				result += line + "\\n";
				candidate = word;
			}
			line = candidate;
		}
		return result + line;
	}
}
