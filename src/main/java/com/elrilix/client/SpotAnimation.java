package com.elrilix.client;

/**
 * A graphic played on a tile, starting delay cycles after it was sent.
 */
public final class SpotAnimation extends RenderTarget {

	public final int plane;
	public final int startCycle;
	public final int id;
	public final int z;
	public final int y;
	public final int x;
	public boolean finished;

	public SpotAnimation(int plane, int cycle, int delay, int id, int z, int y, int x) {
		this.plane = plane;
		this.startCycle = cycle + delay;
		this.id = id;
		this.z = z;
		this.y = y;
		this.x = x;
	}
}
