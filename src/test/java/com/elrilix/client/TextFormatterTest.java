/*
 * Draws strings into a zeroed buffer of 100 pixels by 40 rows and checks that only the text's box
 * changes and that a colour code replaces the colour passed in.
 */
package com.elrilix.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TextFormatterTest {

	/**
	 * JUnit makes a new instance for each test, so each test starts from an all-zero buffer.
	 */
	private final int[] pixels = new int[100 * 40];
	private final TextFormatter font = new TextFormatter("Dialog", java.awt.Font.PLAIN, 12);

	@Test
	void textChangesPixelsOnlyWhereItIsDrawn() {
		Drawable.setDrawingArea(40, 100, pixels, null);
		font.drawText("Hello", 10, 25, 0xffffff, -1);
		int right = 10 + font.getTextWidth("Hello");
		for (int i = 0; i < pixels.length; i++) {
			boolean inside = i % 100 >= 10 && i % 100 < right && i / 100 > 25 - font.lineHeight && i / 100 < 25 + font.lineHeight;
			assertTrue(pixels[i] == 0 || inside, "pixel drawn outside the text at " + i % 100 + "," + i / 100);
		}
		assertTrue(Arrays.stream(pixels).anyMatch(p -> p == 0xffffff));
	}

	@Test
	void colourCodeSetsTheColour() {
		Drawable.setDrawingArea(40, 100, pixels, null);
		font.drawText("@red@Red", 10, 25, 0xffffff, -1);
		// Every lit pixel must be red, so the white passed in never shows.
		assertTrue(Arrays.stream(pixels).allMatch(p -> p == 0 || p == 0xff0000));
		assertTrue(Arrays.stream(pixels).anyMatch(p -> p == 0xff0000));
	}
}
