package com.elrilix.client;

import java.util.Arrays;

/**
 * What the scene holds on each tile of the 104 x 104 area, per plane: its wall, wall decoration,
 * interactive object, ground decoration and the ground item shown on top.
 */
public final class Landscape {

	final WallObject[][][] wallObjects = new WallObject[4][104][104];
	final SceneTile[][][] wallDecorations = new SceneTile[4][104][104];
	final InteractiveObject[][][] interactiveObjects = new InteractiveObject[4][104][104];
	final PointData[][][] groundDecorations = new PointData[4][104][104];
	final GroundItem[][][] groundItems = new GroundItem[4][104][104];

	public WallObject getWallObject(int plane, int x, int y) {
		return wallObjects[plane][x][y];
	}

	public SceneTile getWallDecoration(int x, int y, int plane) {
		return wallDecorations[plane][x][y];
	}

	public InteractiveObject getInteractiveObject(int x, int y, int plane) {
		return interactiveObjects[plane][x][y];
	}

	public PointData getGroundDecoration(int y, int x, int plane) {
		return groundDecorations[plane][x][y];
	}

	/**
	 * Puts the object on the tile's layer (0 wall, 1 wall decoration, 2 interactive object, 3 ground
	 * decoration, as ClientConstants.OBJECT_TYPE_LAYERS gives them) with its id in the upper half of
	 * the uid, in place of the one there; objectId -1 takes the layer's object off.
	 */
	public void setObject(int layer, int plane, int x, int y, int objectId, RenderTarget model) {
		long uid = (long) objectId << 32;
		boolean none = objectId == -1;
		if (layer == 0) {
			WallObject wall = new WallObject();
			wall.timestamp = uid;
			wall.model = model;
			wallObjects[plane][x][y] = none ? null : wall;
		} else if (layer == 1) {
			SceneTile decoration = new SceneTile();
			decoration.timestamp = uid;
			decoration.model = model;
			wallDecorations[plane][x][y] = none ? null : decoration;
		} else if (layer == 2) {
			InteractiveObject object = new InteractiveObject();
			object.uid = uid;
			object.model = model;
			interactiveObjects[plane][x][y] = none ? null : object;
		} else if (layer == 3) {
			PointData decoration = new PointData();
			decoration.timestamp = uid;
			decoration.model = model;
			groundDecorations[plane][x][y] = none ? null : decoration;
		}
	}

	/**
	 * Takes every object and ground item off, as when a region's scene is built again.
	 */
	public void clear() {
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 104; x++) {
				Arrays.fill(wallObjects[plane][x], null);
				Arrays.fill(wallDecorations[plane][x], null);
				Arrays.fill(interactiveObjects[plane][x], null);
				Arrays.fill(groundDecorations[plane][x], null);
				Arrays.fill(groundItems[plane][x], null);
			}
		}
	}

	public GroundItem getGroundItem(int plane, int x, int y) {
		return groundItems[plane][x][y];
	}

	/**
	 * Shows the item on top of the tile's pile; null clears the tile.
	 */
	public void setGroundItem(int plane, int x, int y, GroundItem item) {
		groundItems[plane][x][y] = item;
	}

	/**
	 * Picks the tile under the game-area point (x, y) for TilePicker.
	 */
	public void setHoverPick(int y, int x) {
		TilePicker.pick(Client.instance, x, y);
	}
}
