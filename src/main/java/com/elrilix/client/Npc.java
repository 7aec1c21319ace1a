package com.elrilix.client;

/**
 * An NPC in the scene.
 */
public final class Npc extends Entity2 {

	public ItemTable itemTable;
}
