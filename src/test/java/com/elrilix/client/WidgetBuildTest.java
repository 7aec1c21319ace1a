package com.elrilix.client;

import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WidgetBuildTest {

	@Test
	void everyScreenBuildsWithoutSharingAnId() {
		System.setProperty("java.awt.headless", "true");
		Client client = new Client();
		int[] owner = new int[Widget.TABLE_SIZE];
		Arrays.fill(owner, -1);
		for (int screen = 0; screen < Widget.SCREENS.length; screen++) {
			Widget.interfaceCache = new Widget[Widget.TABLE_SIZE];
			Widget.SCREENS[screen].build(client, client.fonts);
			for (int id = 0; id < Widget.TABLE_SIZE; id++) {
				if (Widget.interfaceCache[id] != null) {
					assertEquals(-1, owner[id], "screens at " + Widget.SCREENS[Math.max(owner[id], 0)].baseId + " and "
							+ Widget.SCREENS[screen].baseId + " share id " + id);
					owner[id] = screen;
				}
			}
		}
		Widget.buildAll(client, client.fonts);
		// Ids the controllers and bridges read: guide tabs, daily tasks, keybinds, text
		// subscription, mystery box reel and the preset labels.
		for (int id : new int[] { 22980, 22988, 47500, 54106, 54107, 54300, 53407, 53409, 39151, 39152, 23360, 23406 }) {
			assertNotNull(Widget.interfaceCache[id], "widget " + id);
		}
	}

	@Test
	void everyScreenSetsTheSlotsItDeclaresAndPlacesAWidgetInOneContainer() {
		System.setProperty("java.awt.headless", "true");
		Client client = new Client();
		for (Widget.Screen screen : Widget.SCREENS) {
			Widget.interfaceCache = new Widget[Widget.TABLE_SIZE];
			screen.build(client, client.fonts);
			int[] placedIn = new int[Widget.TABLE_SIZE];
			Arrays.fill(placedIn, -1);
			for (Widget container : Widget.interfaceCache) {
				if (container == null || container.childIds == null || container.childIds.length == 0) {
					continue;
				}
				// A slot past the last child set keeps id 0, which no screen builds.
				int slots = container.childIds.length;
				assertNotNull(Widget.interfaceCache[container.childIds[slots - 1]],
						"screen " + screen.baseId + ": container " + container.id + " declares " + slots + " slots, its last unset");
				for (int child : container.childIds) {
					if (Widget.interfaceCache[child] != null) {
						assertTrue(placedIn[child] == -1 || placedIn[child] == container.id,
								"screen " + screen.baseId + ": widget " + child + " placed in " + placedIn[child] + " and " + container.id);
						placedIn[child] = container.id;
					}
				}
			}
		}
	}

	@Test
	void listRowsAndPanelPartsLieWhereTheirContainersShowThem() {
		System.setProperty("java.awt.headless", "true");
		Client client = new Client();
		Widget.buildAll(client, client.fonts);
		// The giveaway list scrolls down to its last row and the trading post's sell panel holds
		// its labels and buttons; the clan notes list starts at its top.
		assertChildrenWithin(31100, true);
		assertChildrenWithin(46525, true);
		assertChildrenWithin(61532, false);
	}

	/**
	 * No child starts above the container's top, and, with toTheEnd, none ends below the height
	 * it shows or scrolls to.
	 */
	private static void assertChildrenWithin(int containerId, boolean toTheEnd) {
		Widget container = Widget.interfaceCache[containerId];
		int reach = Math.max(container.height, container.scrollMax);
		for (int slot = 0; slot < container.childIds.length; slot++) {
			Widget child = Widget.interfaceCache[container.childIds[slot]];
			int top = container.childY[slot] + child.offsetY;
			assertTrue(top >= 0 && (!toTheEnd || top + child.height <= reach),
					"widget " + child.id + " at " + top + " in " + containerId + " reaching " + reach);
		}
	}
}
