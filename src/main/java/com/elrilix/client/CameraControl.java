package com.elrilix.client;

/**
 * The camera's settings.
 */
public class CameraControl {

	/**
	 * The camera rotation speeds of the settings menu, slowest first; Client.cameraSpeed holds the
	 * name.
	 */
	public enum CameraSpeed {
		SUPER_SLOW,
		SLOW,
		MEDIUM,
		FAST,
		VERY_FAST
	}
}
