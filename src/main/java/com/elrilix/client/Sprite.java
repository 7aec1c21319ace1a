package com.elrilix.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * An RGB image drawn into Drawable's area, clipped to its clip rectangle. Pixel value 0 is
 * transparent.
 */
public class Sprite extends Drawable {

	public int[] pixels;
	public int width;
	public int height;

	/**
	 * A blank sprite: every pixel is transparent.
	 */
	public Sprite(int width, int height) {
		this.width = width;
		this.height = height;
		pixels = new int[width * height];
	}

	/**
	 * Reads an image file. Fully transparent pixels become 0, and opaque black becomes 1 so that
	 * it stays visible.
	 */
	public Sprite(File file) throws IOException {
		BufferedImage image = ImageIO.read(file);
		if (image == null) {
			throw new IOException("Not a readable image: " + file);
		}
		width = image.getWidth();
		height = image.getHeight();
		pixels = image.getRGB(0, 0, width, height, null, 0, width);
		for (int i = 0; i < pixels.length; i++) {
			int rgb = pixels[i] & 0xffffff;
			pixels[i] = pixels[i] >>> 24 == 0 ? 0 : rgb == 0 ? 1 : rgb;
		}
	}

	/**
	 * Renders text in the client's bold font, yellow unless its markup recolours it, on a
	 * transparent background. The shadow is drawn in colour 1 because 0 is transparent.
	 */
	public Sprite(String text, boolean shadow) {
		TextFormatter font = Client.instance.newBoldFont;
		width = font.getTextWidth(text) + 1;
		height = font.lineHeight + 1;
		pixels = new int[width * height];
		int[] areaPixels = Drawable.pixels;
		float[] areaDepth = Drawable.depth;
		int areaWidth = Drawable.width;
		int areaHeight = Drawable.height;
		int clipTopX = topX;
		int clipTopY = topY;
		int clipBottomX = bottomX;
		int clipBottomY = bottomY;
		setDrawingArea(height, width, pixels, null);
		font.drawText(text, 0, font.ascent, 0xffff00, shadow ? 1 : -1);
		setDrawingArea(areaHeight, areaWidth, areaPixels, areaDepth);
		setDrawingArea(clipBottomY, clipTopX, clipBottomX, clipTopY);
	}

	public void drawSprite(int x, int y) {
		drawTransparentSprite(x, y, 256);
	}

	public void draw(int x, int y) {
		drawSprite(x, y);
	}

	public void drawAt(int x, int y) {
		drawSprite(x, y);
	}

	/**
	 * Blends the sprite over the area with alpha out of 256.
	 */
	public void drawTransparentSprite(int x, int y, int alpha) {
		for (int sy = 0; sy < height; sy++) {
			int py = y + sy;
			if (py < topY || py >= bottomY) {
				continue;
			}
			for (int sx = 0; sx < width; sx++) {
				int px = x + sx;
				int colour = pixels[sx + sy * width];
				if (colour != 0 && px >= topX && px < bottomX) {
					int i = px + py * Drawable.width;
					Drawable.pixels[i] = blend(colour, Drawable.pixels[i], alpha);
				}
			}
		}
	}

	/**
	 * Shows the sprite only in every other slot of 1000 / rate ms, so rate 6 blinks it three
	 * times a second.
	 */
	public void drawFlashingSprite(int rate, int x, int y) {
		if (System.currentTimeMillis() * rate / 1000 % 2 == 0) {
			drawSprite(x, y);
		}
	}
}
