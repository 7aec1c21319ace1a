package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

public class ClanBansWidget extends Widget {

	private int baseId;

	public ClanBansWidget(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		baseId = id;
		buildLayout(fonts);
	}

	public void buildLayout(Font[] fonts) {
		int x = 17;
		int y = 35;

		int rootId = getBaseId();
		int listId = getBaseId() + 10;
		int childId = 1;

		Widget base = Widget.addInterface(rootId);
		Widget.addSprite(rootId+childId++, 2493);
		Widget.addCloseButton(rootId+childId++, true);
		Widget.addText(rootId+childId++, "Clan name bans list", fonts, 2, 0xFFB000, true);
		Widget.addButton(rootId+childId++, 2494, 2495, "Add", 2, 0x0DC10D, "Add");
		Widget.addButton(rootId+childId++, 2494, 2495, "Back", 2, 0xFF0000, "Back");

		Widget scroll = Widget.addInterface(listId);
		childId++;
		// childId is 7 here, so six children: the five components plus the scroll pane.
		base.setChildCount(childId-1);

		int slot = 0;
		
		// Operands run left to right, so slot++ yields the slot and rootId + slot already sees the
		// incremented value: slot 0 gets rootId+1, the sprite.
		base.setChild(slot++, rootId + slot, 1 + x, 2 + y);
		base.setChild(slot++, rootId + slot, 475 + x - 27, 9 + y);
		base.setChild(slot++, rootId + slot, 237 + x, 11 + y);
		base.setChild(slot++, rootId + slot, 386 + x, 230 + y);
		base.setChild(slot++, rootId + slot, 11 + x, 230 + y);
		base.setChild(slot++, listId, 14 + x, 44 + y);
		int entryCount = 30;
		int tab_width = 434;
		scroll.width = tab_width;
		scroll.height = 179;
		scroll.setChildCount(entryCount * 2);
		listId+=1;
		int listSlot = 0;
		int entryX = 0;
		int entryY = 0;
		// three entries per row, each a background box with a "Remove" text on top
		for (int entry = 0; entry < entryCount; entry++) {
			// Shade flips every three entries, so each row of three shares one colour.
			addRectangle(listId++, entry/3%2==0?255: 245, 0xFFFFFF, true, 144, 25);
			Widget.interfaceCache[listId-1].listEntry = true;
			Widget.interfaceCache[listId-1].scrollEntry = true;
			scroll.setChild(listSlot++, listId-1, entryX, 1+entryY);

			Widget.addClickableText(listId++, "", "Remove", fonts, 1, 0xFFB000, true, true, 145);
			Widget.interfaceCache[listId-1].height = 20;
			Widget.interfaceCache[listId-1].listEntry = true;
			Widget.interfaceCache[listId-1].scrollEntry = true;
			scroll.setChild(listSlot++, listId-1, entryX, 4+entryY);
			entryX += 144;
			if (entry % 3 == 2) {
				entryY += 25;
				entryX = 0;
			}
		}

		// Ten rows of 25 px give entryY = 250, so scrollMax is 251.
		scroll.scrollMax = entryY + 1;
		if (scroll.scrollMax <= scroll.height) {
			scroll.scrollMax = scroll.height + 1;
		}
	}

	public int getBaseId() {
		return baseId;
	}
}
