package com.elrilix.client;

/**
 * An NPC's look: its models and recolours, and the hash that identifies its appearance.
 */
public final class ItemTable {

	public String name;
	public int[] slotModels;
	public int[] originalColors;
	public int[] modifiedColors;
	public long appearanceHash;
}
