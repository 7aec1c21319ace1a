package com.elrilix.client;

import com.elrilix.client.integration.RuneLiteFeatureBridge;

import java.awt.Polygon;

/**
 * The tile of the current plane under the mouse, as Landscape.setHoverPick last found it; -1 when
 * none.
 */
public final class TilePicker {

	public static int hoveredTileX = -1;
	public static int hoveredTileY = -1;

	/**
	 * Picks the tile whose ground outline, as the camera shows it, holds the game-area point.
	 */
	static void pick(Client client, int x, int y) {
		hoveredTileX = hoveredTileY = -1;
		for (int tileX = 0; tileX < 104; tileX++) {
			for (int tileY = 0; tileY < 104; tileY++) {
				Polygon outline = RuneLiteFeatureBridge.getTilePolygon(client, tileX, tileY);
				if (outline != null && outline.contains(x, y)) {
					hoveredTileX = tileX;
					hoveredTileY = tileY;
				}
			}
		}
	}
}
