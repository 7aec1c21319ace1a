package com.elrilix.client;

/**
 * A projectile flying from its start point between startCycle and endCycle, aimed at a target
 * point or entity.
 */
public final class GlRenderTarget extends RenderTarget {

	public final int curve;
	public final int targetHeight;
	public final int startCycle;
	public final int endCycle;
	public final int slope;
	public final int plane;
	public final int startZ;
	public final int startY;
	public final int startX;
	public final int graphicId;
	/**
	 * The entity it flies at.
	 */
	public final int target;
	public int targetCycle;
	public int targetX;
	public int targetY;
	public int targetZ;

	public GlRenderTarget(int curve, int targetHeight, int startCycle, int endCycle, int slope, int plane, int startZ,
			int startY, int startX, int graphicId, int target) {
		this.curve = curve;
		this.targetHeight = targetHeight;
		this.startCycle = startCycle;
		this.endCycle = endCycle;
		this.slope = slope;
		this.plane = plane;
		this.startZ = startZ;
		this.startY = startY;
		this.startX = startX;
		this.graphicId = graphicId;
		this.target = target;
	}

	/**
	 * Aims the projectile at a point, from the given cycle on.
	 */
	public void setTarget(int cycle, int y, int z, int x) {
		targetCycle = cycle;
		targetY = y;
		targetZ = z;
		targetX = x;
	}
}
