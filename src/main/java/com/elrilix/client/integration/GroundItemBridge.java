package com.elrilix.client.integration;

import com.elrilix.client.Client;
import com.elrilix.client.GroundItem;
import com.elrilix.client.GroundItemList;
import com.elrilix.client.ItemDefinition;
import com.elrilix.client.ItemPrice;
import com.elrilix.client.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Ground-loot metadata exporter for external HUD consumers.
 *
 * <p>The client's {@code groundArray} holds a {@link GroundItemList} per
 * {@code [plane][localX][localY]} cell, each carrying {@link GroundItem}
 * nodes. This read path does not mutate scene or item state.
 */
public final class GroundItemBridge {

	private GroundItemBridge() {
	}

	/**
	 * @return {@code Object[][]} of {@code {itemId, amount, name, value, localX,
	 *         localY, plane}} for every ground item on the player's current
	 *         plane. Empty when not logged in or no ground data is loaded.
	 */
	public static Object[] snapshot() {
		Client client = Client.instance;
		if (client == null || !client.isLoggedIn() || client.groundArray == null) {
			return new Object[0];
		}
		List<Object[]> entries = new ArrayList<Object[]>();
		int plane = client.plane;
		// Scans the whole 104 by 104 local grid, but only the player's current plane.
		for (int x = 0; x < 104; x++) {
			for (int y = 0; y < 104; y++) {
				GroundItemList list = client.groundArray[plane][x][y];
				if (list == null) {
					continue;
				}
				// Every node in the list is cast to GroundItem.
				for (Node node = list.getFirst(); node != null; node = list.getNext()) {
					GroundItem groundItem = (GroundItem) node;
					ItemDefinition def = ItemDefinition.getDefinition(groundItem.itemId);
					// Items without a definition or a name are still listed, with an empty name.
					String name = def != null && def.name != null ? def.name : "";
					entries.add(new Object[] {
							groundItem.itemId,
							groundItem.amount,
							name,
							ItemPrice.getNormalValue(groundItem.itemId, groundItem.amount),
							x,
							y,
							plane
					});
				}
			}
		}
		return entries.toArray();
	}
}
