/*
 * Backs an AWT BufferedImage with the sprite's own int pixel array, so anything written into
 * pixels through Drawable shows when draw blits the image. init allocates the buffers, wraps them
 * and makes them the drawing area; setAlpha rebuilds the image over that same array, with or
 * without an alpha channel.
 */
package com.elrilix.client;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

public final class ArgbSprite extends AbstractSprite {

	private boolean alpha;

	@Override
	public final void init(Component component, int width, int height, boolean limit) {
		// Both arrays get one spare slot beyond width*height; the raster's sample model reads only
		// the first width*height ints.
		this.pixels = new int[width * height + 1];
		this.height = height;
		this.width = width;
		this.depth = new float[width * height + 1];
		this.createImage(new DataBufferInt(pixels, pixels.length), false);
		this.updatePixels();
	}

	public void setAlpha(boolean alpha) {
		// Skips the rebuild when the mode is unchanged; createImage stores the new flag.
		if (this.alpha == alpha) {
			return;
		}
		this.createImage(new DataBufferInt(pixels, pixels.length), alpha);
	}

	private void createImage(DataBufferInt data, boolean alpha) {
		final DirectColorModel dcm;
		if (alpha) {
			final ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
			// Alpha mode reads the top byte as alpha and treats the colour bytes as premultiplied,
			// so pixel values must already be premultiplied.
			dcm = new DirectColorModel(cs, 32, 0xFF0000, 0xFF00, 0xFF, 0xFF000000, true, DataBuffer.TYPE_INT);
		} else {
			// Without alpha the top byte of each pixel is ignored.
			dcm = new DirectColorModel(32, 0xFF0000, 0xFF00, 0xFF);
		}
		WritableRaster raster = Raster.createWritableRaster(dcm.createCompatibleSampleModel(width, height), data, null);
		image = new BufferedImage(dcm, raster, alpha, new Hashtable<>());
		this.alpha = alpha;
	}

	@Override
	public final void draw(int y, Graphics graphics, int x) {
		// A null Graphics makes draw do nothing.
		if (graphics == null) {
			return;
		}
		graphics.drawImage(image, x, y, null);
	}

}
