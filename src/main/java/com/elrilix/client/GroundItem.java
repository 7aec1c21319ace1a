package com.elrilix.client;

/**
 * An item stack lying on a tile, or listed in a mystery box table.
 */
public final class GroundItem extends Node {

	public int id;
	public int amount;
}
