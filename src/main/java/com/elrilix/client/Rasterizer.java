package com.elrilix.client;

/**
 * Where the camera's axis meets the game area: the middle of its 512 x 334 pixels.
 */
public final class Rasterizer {

	public static int centerX = 256;
	public static int centerY = 167;
}
