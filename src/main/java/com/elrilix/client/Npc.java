package com.elrilix.client;

/**
 * An NPC in the scene.
 */
public final class Npc extends Entity {

	public ItemTable itemTable;
}
