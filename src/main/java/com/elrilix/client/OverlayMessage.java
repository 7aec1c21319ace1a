package com.elrilix.client;

/**
 * A message drawn over the game screen from startTime on. Its text lines are split at "\n", as
 * TextFormatter splits them; fadeDirection 1 fades in, -1 fades out and 0 means finished.
 */
public abstract class OverlayMessage {

	protected final TextFormatter font;
	protected final String[] lines;
	protected int fadeDirection;
	protected final int durationSeconds;
	protected final int x;
	protected final int y;
	protected final int alpha;
	protected final long startTime = System.currentTimeMillis();

	public OverlayMessage(TextFormatter font, String text, byte fadeDirection, byte durationSeconds, int x, int y, int alpha) {
		this.font = font;
		this.lines = text.split("\\\\n");
		this.fadeDirection = fadeDirection;
		this.durationSeconds = durationSeconds;
		this.x = x;
		this.y = y;
		this.alpha = alpha;
	}

	/**
	 * Draws the message for this frame.
	 */
	public abstract void update();

	public void finish() {
		fadeDirection = 0;
	}
}
