package com.elrilix.client;

/**
 * The fog of the scene: its colour, chosen in the graphics settings. HdSettings works the fog's
 * distances out each frame from Client.CameraPos2 and the draw distance, and reads fogColour.
 */
public class FogHandler {

	/**
	 * The sky colour, the graphics settings' first fog choice.
	 */
	public static int fogColour = 13158399;

	/**
	 * Sky, dawn and night fog go with smooth shading and shadows.
	 */
	public static void forceSmoothShadowAndShading() {
		Client.smoothShading = true;
		Client.smoothShadow = true;
	}

	/**
	 * Called when the camera zoom changes; the end distance follows from CameraPos2 in each frame's
	 * HdSettings, so nothing is kept here.
	 */
	public static void adjustFogEndDistance() {
	}

	/**
	 * Called when fogColour changes; the next frame's HdSettings reads it, so nothing is kept here.
	 */
	public static void updateFogColour() {
	}
}
