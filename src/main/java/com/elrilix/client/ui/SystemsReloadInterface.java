/*
 * Builds a systems-reload screen from a root widget at the base id holding a sprite, a close
 * button, a title and a scrollable list at base + 10. The list holds twenty rows, each a
 * hover-enabled background rectangle, a divider line, a heading and a description, at ids base +
 * 11 to base + 90. Twenty Reload buttons follow at base + 91 to base + 110, laid over the same
 * rows. Root children must stay below base + 10 so they do not collide with the list.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

public class SystemsReloadInterface extends Widget {

	private int baseId;

	public SystemsReloadInterface(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		this.baseId = id;
		buildInterface(fonts);
	}

	public void buildInterface(Font[] fonts) {

		int xMargin = 7;
		int yMargin = 7;
		int id = getBaseId();

		int rootId = (id);
		int pId = (id + 10);
		int childId = 1;
		Widget root = Widget.addInterface(rootId);
		Widget.addSprite((rootId + childId++), 2477);
		Widget.addCloseButton((rootId + childId++), false);
		Widget.addText((rootId+childId++), "Systems Reload", fonts, 2, 0xFFB000, true);

		Widget reloadList = Widget.addInterface(pId);
		childId++;

		root.setChildCount(childId-1);
		int index = 0;
		root.setChild(index++, (rootId)+index, xMargin + 1, 2 + yMargin);
		root.setChild(index++, (rootId)+index, xMargin + 470, yMargin + 11);
		root.setChild(index++, (rootId)+index, 244 + xMargin, 11 + yMargin);
		root.setChild(index++, (pId), xMargin, yMargin + 37);

		int reloadCount = 20;
		int yOffset = 3;
		reloadList.width = 472;
		reloadList.height = 267;
		// Twenty rows of four widgets plus one button each give 100 children; the button loop
		// continues the same index, filling slots 80 to 99.
		reloadList.setChildCount(reloadCount * 5);
		pId++;
		index = 0;
		for (int i = 0; i < reloadCount; i++) {
			int color = i % 2 == 0 ? 0x564C42 : 0x483F33;
			Widget.addRectangle(pId, 0, color, true, 462, 80);
			Widget.interfaceCache[pId].hoverColor = 0xCFB58F;
			// secondaryColor repeats the row's own color, which alternates by row parity.
			Widget.interfaceCache[pId].secondaryColor = color;
			Widget.interfaceCache[pId].hoverEnabled = true;
			reloadList.setChild(index++, (pId++), 9, 0 + yOffset);
			Widget.addRectangle(pId, 25, 0x9C9C9C, true, 250, 1);
			reloadList.setChild(index++, (pId++), 15, yOffset + 21);
			Widget.addText(pId, "NPC SPAWNS", fonts, 2, 0xC8AA64, false);
			reloadList.setChild(index++, (pId++), 15, yOffset + 2);
			Widget.addText(pId, "Description of System Here", fonts, 1, 0xC8AA64, false);
			reloadList.setChild(index++, (pId++), 15, yOffset + 27);
			// Rows are 92 pixels apart starting at 3, so row i starts at y 3 + 92i and carries an
			// 80-pixel background.
			yOffset += 92;
		}
		
		yOffset = 3;
		// yOffset restarts so each button lands 40 pixels below the top of its own row.
		for (int i = 0; i < reloadCount; i++) {
			Widget.addButton(pId, 2478, 2479, "Reload", 2, 0xFFB000, "Reload");
			reloadList.setChild(index++, (pId++), 345, yOffset + 40);
			yOffset += 92;
		}
		// keep the scroll area taller than the visible area
		reloadList.scrollMax = yOffset + 1;
		// With 20 rows yOffset ends at 3 + 20 * 92 = 1843, giving scrollMax 1844; with 2 rows it
		// would be 188, which is at most the 267 height, so scrollMax would become 268.
		if (reloadList.scrollMax <= reloadList.height)
			reloadList.scrollMax =(reloadList.height + 1);

	}

	/**
	 * Returns the id given to the constructor, used as the root id.
	 */
	public int getBaseId() {
		return baseId;
	}
}
