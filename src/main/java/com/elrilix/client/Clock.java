package com.elrilix.client;

public final class Clock {

	/**
	 * HSL16 to RGB, set by the renderer; null until then.
	 */
	public static int[] palette;
}
