/*
 * Pixel and boolean helpers; andNot uses the non-short-circuit &, so both operands are always
 * evaluated.
 */
package com.elrilix.client.render;

public final class PixelUtil {

	public static boolean andNot(final boolean a, final boolean b) {
		return a & !b;
	}

	/**
	 * Gives full alpha to non-black pixels whose alpha is 0. Black and partly transparent pixels
	 * stay as they are.
	 */
	public static void forceOpaque(final int[] pixels, final int width, final int height) {
		if (pixels == null || width <= 0 || height <= 0) {
			return;
		}
		final int length = Math.min(pixels.length, width * height);
		for (int i = 0; i < length; i++) {
			final int c = pixels[i];
			if ((c & 0xFFFFFF) != 0 && c >>> 24 == 0) {
				pixels[i] = c | 0xFF000000;
			}
		}
	}

}
