package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

public class ClanLogsWidget extends Widget {
	private int baseId;

	public ClanLogsWidget(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		baseId = id;
		buildLayout(fonts);
	}

	public void buildLayout(Font[] fonts) {
		int x = 7;
		int y = 7;

		int rootId = getBaseId();
		int listId = getBaseId() + 10;
		int childId = 1;

		Widget base = Widget.addInterface(rootId);
		Widget.addSprite(rootId+childId++, 2477);
		Widget.addCloseButton(rootId+childId++, true);
		Widget.addText(rootId+childId++, "Clan name logs", fonts, 2, 0xFFB000, true);
		Widget.addButton(rootId+childId++, 2494, 2495, "Back", 2, 0xFF0000, "Back");

		Widget scroll = Widget.addInterface(listId);
		childId++;
		// childId is 6 here: four components plus the scroll pane.
		base.setChildCount(childId-1);

		int slot = 0;
		
		// Slot n holds id rootId + n + 1, because slot++ runs before rootId + slot is read.
		base.setChild(slot++, rootId + slot, 1 + x, 2 + y);
		base.setChild(slot++, rootId + slot, 495 + x - 27, 9 + y);
		base.setChild(slot++, rootId + slot, 247 + x, 11 + y);
		base.setChild(slot++, rootId + slot, 207 + x, 274 + y);
		base.setChild(slot++, listId, 11 + x, 37 + y);
		int rowCount = 50;
		int tab_height = 18;
		int tab_width = 461;
		scroll.width = tab_width;
		scroll.height = 237;
		scroll.setChildCount(rowCount*2);
		// Row ids run rootId+11 to rootId+110, two per row.
		listId+=1;
		int listSlot = 0;
		int rowX = 0;
		int rowY = 0;
		for (int row = 0; row < rowCount; row++) {
			addRectangle(listId++, row % 2 == 0 ? 165 : 220, 0, true, tab_width, tab_height);
			scroll.setChild(listSlot++, listId-1, rowX, 1+rowY);

			Widget.addText(listId++, "", fonts, 1, 0xFFB000, true);
			scroll.setChild(listSlot++, listId-1, rowX+(tab_width / 2), 3+rowY);
			rowY += tab_height;
		}

		// 50 rows of 18 px give rowY = 900, so scrollMax is 901.
		scroll.scrollMax = rowY + 1;
		if (scroll.scrollMax <= scroll.height) {
			scroll.scrollMax = scroll.height + 1;
		}
	}

	public int getBaseId() {
		return baseId;
	}
}
