/*
 * Works out where the scaled frame sits in the output. Fixed layouts keep it at the origin or at a
 * 4-pixel inset. Responsive layouts either fill the output or scale that inset and size from the
 * fixed client size. A non-positive scaled size gives an empty rectangle.
 */
package com.elrilix.client.render;

import com.elrilix.client.Client;

import java.awt.Rectangle;

/** Computes the viewport rectangle for the presented frame. */
final class ViewportLayout {
	static Rectangle computeViewport(boolean responsive, int outputWidth, int outputHeight,
			boolean insetFixed, int scaledWidth, int scaledHeight) {
		if (scaledWidth <= 0 || scaledHeight <= 0)
			return new Rectangle();
		if (responsive) {
			outputWidth = Math.max(1, outputWidth);
			outputHeight = Math.max(1, outputHeight);
			return insetFixed
					? new Rectangle(scale(4, Client.FIXED_CLIENT_WIDTH, outputWidth),
							scale(4, Client.FIXED_CLIENT_HEIGHT, outputHeight),
							Math.max(1, scale(scaledWidth, Client.FIXED_CLIENT_WIDTH, outputWidth)),
							Math.max(1, scale(scaledHeight, Client.FIXED_CLIENT_HEIGHT, outputHeight)))
					: new Rectangle(0, 0, outputWidth, outputHeight);
		}
		return insetFixed ? new Rectangle(4, 4, scaledWidth, scaledHeight) : new Rectangle(0, 0, scaledWidth, scaledHeight);
	}

	/**
	 * Integer division truncates: with a reference of 500 and an output of 750, an inset of 4
	 * gives 6.
	 */
	private static int scale(int value, int referenceSize, int outputSize) {
		return value * outputSize / Math.max(1, referenceSize);
	}
}
