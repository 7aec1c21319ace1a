/*
 * Base for sprites that own an image plus pixel and depth buffers; subclasses build these in init,
 * and updatePixels hands them to Drawable for drawing.
 */
package com.elrilix.client;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

public abstract class AbstractSprite {

	Image image;
	int width;
	int[] pixels;
	public int height;
	float[] depth;

	public abstract void init(Component c, int width, int height, boolean limit);

	public abstract void draw(int y, Graphics g, int x);

	// Makes this sprite's buffers the current drawing area.
	public final void updatePixels() {
		Drawable.setDrawingArea(height, width, pixels, depth);	
	}
	
}
