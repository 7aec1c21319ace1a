package com.elrilix.client;

/**
 * A player or NPC in the scene: its position in fine units (128 per tile) and its path of up to
 * ten tiles.
 */
public abstract class Entity extends RenderTarget {

	public int x;
	public int y;
	public final int[] smallX = new int[10];
	public final int[] smallY = new int[10];
	/**
	 * Steps of smallX/smallY still to walk.
	 */
	public int pathLength;
	public int currentHealth;
	public int maxHealth;
	/**
	 * The entity this one faces or fights, -1 for none.
	 */
	public int interactingEntity = -1;
}
