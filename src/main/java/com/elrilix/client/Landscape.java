package com.elrilix.client;

/**
 * What the scene holds on each tile of the 104 x 104 area, per plane: its wall, wall decoration,
 * interactive object, ground decoration and the ground item shown on top.
 */
public final class Landscape {

	final SceneObject2[][][] wallObjects = new SceneObject2[4][104][104];
	final SceneTile[][][] wallDecorations = new SceneTile[4][104][104];
	final Sprite2[][][] interactiveObjects = new Sprite2[4][104][104];
	final PointData[][][] groundDecorations = new PointData[4][104][104];
	final GroundItem[][][] groundItems = new GroundItem[4][104][104];

	public SceneObject2 getWallObject(int plane, int x, int y) {
		return wallObjects[plane][x][y];
	}

	public SceneTile getWallDecoration(int x, int y, int plane) {
		return wallDecorations[plane][x][y];
	}

	public Sprite2 getInteractiveObject(int x, int y, int plane) {
		return interactiveObjects[plane][x][y];
	}

	public PointData getGroundDecoration(int y, int x, int plane) {
		return groundDecorations[plane][x][y];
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
