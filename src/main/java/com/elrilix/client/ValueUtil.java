package com.elrilix.client;

/**
 * Packs values into the forms the definitions hold.
 */
public final class ValueUtil {

	private ValueUtil() {
	}

	/**
	 * An RGB colour (0-255 each) as the 16-bit HSL of model colours: 6 bits of hue, 3 of
	 * saturation and 7 of lightness.
	 */
	public static int pack(int red, int green, int blue) {
		double r = red / 255.0, g = green / 255.0, b = blue / 255.0;
		double max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
		double lightness = (max + min) / 2, hue = 0, saturation = 0;
		if (max != min) {
			double range = max - min;
			saturation = range / (lightness < 0.5 ? max + min : 2 - max - min);
			hue = max == r ? (g - b) / range : max == g ? 2 + (b - r) / range : 4 + (r - g) / range;
			hue = (hue / 6 + 1) % 1;
		}
		return Math.min((int) (hue * 64), 63) << 10 | Math.min((int) (saturation * 8), 7) << 7
				| Math.min((int) (lightness * 128), 127);
	}
}
