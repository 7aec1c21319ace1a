package com.elrilix.client;

/**
 * A scene object playing its animation, built over the four corner heights of its tile.
 */
public final class AnimatedObject extends RenderTarget {

	public final int objectId;
	public final int rotation;
	public final int type;
	public final int heightSE;
	public final int heightNE;
	public final int heightSW;
	public final int heightNW;
	public final int animationId;
	public final boolean randomFrame;
	/**
	 * The cycle the animation started on.
	 */
	public final int startCycle;

	public AnimatedObject(int objectId, int rotation, int type, int heightSE, int heightNE, int heightSW, int heightNW,
			int animationId, boolean randomFrame) {
		this.objectId = objectId;
		this.rotation = rotation;
		this.type = type;
		this.heightSE = heightSE;
		this.heightNE = heightNE;
		this.heightSW = heightSW;
		this.heightNW = heightNW;
		this.animationId = animationId;
		this.randomFrame = randomFrame;
		this.startCycle = Client.loopCycle;
	}
}
