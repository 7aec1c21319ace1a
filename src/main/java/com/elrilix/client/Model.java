package com.elrilix.client;

/**
 * An object's model as ObjectDefinition.getModel builds it: the object, its type and rotation.
 * Its geometry comes with the renderer.
 */
public class Model extends RenderTarget {

	public final int objectId;
	public final int type;
	public final int rotation;

	public Model(int objectId, int type, int rotation) {
		this.objectId = objectId;
		this.type = type;
		this.rotation = rotation;
	}
}
