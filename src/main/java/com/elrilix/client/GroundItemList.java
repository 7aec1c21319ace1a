package com.elrilix.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The ground items on one tile.
 */
public final class GroundItemList extends NodeList {

	/**
	 * Puts the items in the comparator's order.
	 */
	public void sort(Comparator<? super GroundItem> comparator) {
		List<GroundItem> items = new ArrayList<>();
		for (Node node = getFirst(); node != null; node = getNext()) {
			items.add((GroundItem) node);
		}
		items.sort(comparator);
		for (GroundItem item : items) {
			add(item);
		}
	}
}
