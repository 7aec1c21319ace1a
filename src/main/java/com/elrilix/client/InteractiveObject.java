package com.elrilix.client;

/**
 * An interactive scene object: its model and its 64-bit key (object id in the upper half).
 */
public final class InteractiveObject {

	public RenderTarget model;
	public long uid;
}
