package com.elrilix.client;

/**
 * A character-creation kit: the body part it dresses and whether the creator may offer it.
 */
public final class IdentityKit {

	public static IdentityKit[] kits = new IdentityKit[0];
	public static int length;

	public int bodyPartId = -1;
	public boolean nonSelectable;
}
