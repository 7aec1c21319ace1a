package com.elrilix.client;

/**
 * The 2D software raster. Every draw writes into the static pixels buffer, width pixels per row,
 * and stays inside the clip rectangle topX..bottomX, topY..bottomY (bottom edges exclusive).
 */
public class Drawable {

	public static int[] pixels;
	public static float[] depth;
	public static int width;
	public static int height;
	public static int topX;
	public static int topY;
	public static int bottomX;
	public static int bottomY;

	/**
	 * Makes the given buffers the drawing target and resets the clip to the whole area.
	 */
	public static void setDrawingArea(int height, int width, int[] pixels, float[] depth) {
		Drawable.pixels = pixels;
		Drawable.depth = depth;
		Drawable.width = width;
		Drawable.height = height;
		topX = 0;
		topY = 0;
		bottomX = width;
		bottomY = height;
	}

	/**
	 * Sets the clip rectangle, cut to the drawing area.
	 */
	public static void setDrawingArea(int bottomY, int topX, int bottomX, int topY) {
		Drawable.topX = Math.max(topX, 0);
		Drawable.topY = Math.max(topY, 0);
		Drawable.bottomX = Math.min(bottomX, width);
		Drawable.bottomY = Math.min(bottomY, height);
	}

	/**
	 * Blends colour over the rectangle with alpha out of 256, so 256 paints it solid.
	 */
	public static void fillRectAlpha(int x, int y, int width, int height, int colour, int alpha) {
		int x1 = Math.max(x, topX);
		int y1 = Math.max(y, topY);
		int x2 = Math.min(x + width, bottomX);
		int y2 = Math.min(y + height, bottomY);
		for (int py = y1; py < y2; py++) {
			for (int px = x1; px < x2; px++) {
				int i = px + py * Drawable.width;
				pixels[i] = blend(colour, pixels[i], alpha);
			}
		}
	}

	// Mixes colour over old, channel by channel, with alpha out of 256.
	static int blend(int colour, int old, int alpha) {
		int keep = 256 - alpha;
		return ((colour >> 16 & 0xff) * alpha + (old >> 16 & 0xff) * keep >> 8) << 16
				| ((colour >> 8 & 0xff) * alpha + (old >> 8 & 0xff) * keep >> 8) << 8
				| ((colour & 0xff) * alpha + (old & 0xff) * keep >> 8);
	}

	public static void drawVerticalLine(int x, int y, int height, int colour) {
		fillRectAlpha(x, y, 1, height, colour, 256);
	}

	public static void drawRectOutline(int x, int width, int height, int colour, int y) {
		drawOutline(y, height, 256, colour, width, x);
	}

	/**
	 * Blends a one pixel border; each corner is blended once.
	 */
	public static void drawOutline(int y, int height, int alpha, int colour, int width, int x) {
		fillRectAlpha(x, y, width, 1, colour, alpha);
		fillRectAlpha(x, y + height - 1, width, 1, colour, alpha);
		fillRectAlpha(x, y + 1, 1, height - 2, colour, alpha);
		fillRectAlpha(x + width - 1, y + 1, 1, height - 2, colour, alpha);
	}
}
