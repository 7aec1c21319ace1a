package com.elrilix.client;

public final class Clock {

	/**
	 * HSL16 to RGB, set at the client's start; null until then.
	 */
	public static int[] palette;

	/**
	 * The time in milliseconds.
	 */
	public static long now() {
		return System.currentTimeMillis();
	}

	/**
	 * The RGB colour of each HSL16 value: hue in bits 10-15, saturation in bits 7-9, lightness in
	 * bits 0-6, each taken at the middle of its step.
	 */
	static int[] buildPalette() {
		int[] rgb = new int[65536];
		for (int hsl = 0; hsl < rgb.length; hsl++) {
			double hue = (hsl >> 10) / 64.0 + 1 / 128.0;
			double saturation = (hsl >> 7 & 7) / 8.0 + 1 / 16.0;
			double lightness = (hsl & 127) / 128.0 + 1 / 256.0;
			double high = lightness < 0.5 ? lightness * (1 + saturation) : lightness + saturation - lightness * saturation;
			double low = 2 * lightness - high;
			rgb[hsl] = channel(low, high, hue + 1 / 3.0) << 16 | channel(low, high, hue) << 8
					| channel(low, high, hue - 1 / 3.0);
		}
		return rgb;
	}

	private static int channel(double low, double high, double hue) {
		hue = hue < 0 ? hue + 1 : hue > 1 ? hue - 1 : hue;
		double value = hue < 1 / 6.0 ? low + (high - low) * 6 * hue
				: hue < 0.5 ? high : hue < 2 / 3.0 ? low + (high - low) * (2 / 3.0 - hue) * 6 : low;
		return Math.min(255, (int) (value * 256));
	}
}
