package com.elrilix.client;

import java.util.HashMap;
import java.util.Map;

/**
 * An item's definition: its name, how it is shown on interfaces and worn, and whether it stacks.
 */
public final class ItemDefinition {

	private static final Map<Integer, ItemDefinition> definitions = new HashMap<>();
	/**
	 * How many item ids the definitions cover.
	 */
	public static int count;

	public final int id;
	public String name;
	public boolean stackable;
	/**
	 * The template of a noted item, -1 for an item that is not a note.
	 */
	public int certTemplateId = -1;
	public int modelZoom = 2000;
	public int modelRotationX;
	public int modelRotationY;
	public int equipModel = -1;
	public int[] originalColors;
	public int[] modifiedColors;
	public boolean hidden;
	public int flag;
	public int statA;
	public int statB;
	public int statC;
	public int statD;

	private ItemDefinition(int id) {
		this.id = id;
	}

	public static ItemDefinition forId(int id) {
		return definitions.computeIfAbsent(id, ItemDefinition::new);
	}

	/**
	 * An item's inventory icon is drawn from its model, and models are not rendered: there is no
	 * icon, and callers leave it out.
	 */
	public static Sprite getSprite(int id, int amount, int border, int shadow) {
		return null;
	}
}
