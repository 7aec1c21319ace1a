/*
 * Draws antialiased arcs with Java2D straight into the client's shared Drawable pixel array by
 * wrapping that array in a BufferedImage. It also derives full-brightness colours from packed RGB
 * ints.
 */
package com.elrilix.client.overlay;

import com.elrilix.client.Drawable;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.util.Hashtable;

public class Painter 
{
	/**
	 * Both constants keep only the hue of the given RGB value, with saturation and brightness
	 * forced to 1.
	 */
	public static final Color PRIMARY_COLOR = toFullBrightness(10159875);
	public static final Color SECONDARY_COLOR = toFullBrightness(2004400);

	private static final ColorModel argbColorModel = new DirectColorModel(32, 0xff0000, 0xff00, 0xff);
	
	public static Color toFullBrightness(int rgb) {
		float hsb[] = new float[3];
		// Red is read as rgb >>> 16 without a mask, so the input must fit in 24 bits as 0xRRGGBB.
		Color.RGBtoHSB(rgb >>> 16, (rgb >> 8) & 0xff, rgb & 0xff, hsb);
		return Color.getHSBColor(hsb[0], 1.0f, 1.0f);
	}
	
	// The rgb argument is not used; the arc is drawn with the given color.
	public static void drawArc(int x, int y, int width, int height, int thickness, int startAngle, int arcAngle, Color color, int rgb, int arcStyle, boolean fill) { 
		// A new Graphics2D is made on each call over whatever buffer and size Drawable holds at
		// that moment.
		Graphics2D g = createOffscreenGraphics(Drawable.pixels, Drawable.width, Drawable.height); 
		g.setColor(color);
		RenderingHints rh = new RenderingHints( 
			    RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 
		rh.put(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		g.setRenderingHints(rh);
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
		
		// The outline stroke is at least 1 pixel wide.
		if (!fill)
			g.setStroke(new BasicStroke(thickness < 1 ? 1 : thickness));
		
		// The bounds are shifted by thickness on both axes, so the arc's box starts thickness
		// pixels right of and below x, y. Angles are in degrees, as Arc2D takes them.
		Arc2D.Double ellipse = new Arc2D.Double(x + thickness, y + thickness, width, height, startAngle, arcAngle, arcStyle);
		if (fill)
			g.fill(ellipse);
		else
			g.draw(ellipse);
	}

	// Wraps the given pixel buffer so Java2D draws straight into it.
	public static Graphics2D createOffscreenGraphics(final int[] pixels, final int width, final int height) {
		// The colour model has no alpha mask, so pixels are read as 0xRRGGBB. DataBufferInt wraps
		// the given array, so drawing changes it in place.
		return new BufferedImage(argbColorModel, Raster.createWritableRaster(
				argbColorModel.createCompatibleSampleModel(width, height),
				new DataBufferInt(pixels, width * height),
				null), false, new Hashtable<>()).createGraphics();
	}
}
