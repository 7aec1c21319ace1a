package com.elrilix.client;

/**
 * A temporary change to the object on a tile: the object (-1 for none) shown from delay cycles
 * on until endCycle (-1 for good).
 */
public final class SceneObject extends Node {

	public int plane;
	public int shape;
	public int tileX;
	public int tileY;
	public int objectId;
	public int rotation;
	public int type;
	public int delay;
	public int endCycle;
}
