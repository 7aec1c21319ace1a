/*
 * Each call folds the gap since the previous timestamp into a moving average and returns the
 * rounded rate. The first call only records its timestamp and returns 0.
 */
package com.elrilix.client.render;

/** Tracks a smoothed frame rate from successive frame timestamps (in milliseconds). */
public final class FrameRateCounter {
	private long lastTimestamp;
	private double smoothedInterval;
	private int fps;

	public int recordFrame(long timestamp) {
		if (lastTimestamp > 0L) {
			long interval = timestamp - lastTimestamp;
			if (interval > 0L && interval < 5_000L) {
				// For example, a first gap of 16 gives 63 fps. After that the 80/20 weighting
				// applies: a smoothed 20 ms followed by a 10 ms gap gives 18 ms, which is 56 fps.
				smoothedInterval = smoothedInterval <= 0.0 ? interval : smoothedInterval * 0.8 + interval * 0.2;
				fps = (int) Math.round(1_000.0 / smoothedInterval);
			}
		}
		lastTimestamp = timestamp;
		return fps;
	}
}
