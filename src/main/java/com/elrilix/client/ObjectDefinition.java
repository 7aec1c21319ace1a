package com.elrilix.client;

import java.util.HashMap;
import java.util.Map;

/**
 * A scene object's definition: its footprint and the model it is drawn with.
 */
public final class ObjectDefinition {

	private static final Map<Integer, ObjectDefinition> definitions = new HashMap<>();

	public final int id;
	public int sizeX = 1;
	public int sizeY = 1;

	private ObjectDefinition(int id) {
		this.id = id;
	}

	public static ObjectDefinition forId(int id) {
		return definitions.computeIfAbsent(id, ObjectDefinition::new);
	}

	/**
	 * The model for an object of this kind with the given type and rotation, standing on a tile
	 * with the given corner heights.
	 */
	public Model getModel(int type, int rotation, int heightSW, int heightSE, int heightNE, int heightNW, int frame) {
		return new Model(id, type, rotation);
	}
}
