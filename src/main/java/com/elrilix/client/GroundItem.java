package com.elrilix.client;

/**
 * An item stack lying on a tile, or listed in a mystery box table.
 */
public final class GroundItem extends Node {

	public int itemId;
	public int amount;
	/**
	 * The stack's worth as ItemPrice.getValueDropsOnly gives it; tiles keep their items ordered by
	 * it.
	 */
	public long value;
	public int x;
	public int y;

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
