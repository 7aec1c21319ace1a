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
		int i = 17;
		int j = 35;

		int k = getBaseId();
		int l = getBaseId() + 10;
		int id = 1;

		Widget base = Widget.addInterface(k);
		Widget.addSprite(k+id++, 2493);
		Widget.addCloseButton(k+id++, true);
		Widget.addText(k+id++, "Clan name bans list", fonts, 2, 0xFFB000, true);
		Widget.addButton(k+id++, 2494, 2495, "Add", 2, 0x0DC10D, "Add");
		Widget.addButton(k+id++, 2494, 2495, "Back", 2, 0xFF0000, "Back");

		Widget scroll = Widget.addInterface(l);
		id++;
		// id is 7 here, so six children: the five components plus the scroll pane.
		base.setChildCount(id-1);

		int i1 = 0;
		
		// Operands run left to right, so i1++ yields the slot and k + i1 already sees the
		// incremented value: slot 0 gets k+1, the sprite.
		base.setChild(i1++, (k) + i1, 1 + i, 2 + j);
		base.setChild(i1++, (k) + i1, 475 + i - 27, 9 + j);
		base.setChild(i1++, (k) + i1, 237 + i, 11 + j);
		base.setChild(i1++, (k) + i1, 386 + i, 230 + j);
		base.setChild(i1++, (k) + i1, 11 + i, 230 + j);
		base.setChild(i1++, l, 14 + i, 44 + j);
		int jscrollNumber = 30;
		int tab_width = 434;
		scroll.width = tab_width;
		scroll.height = 179;
		scroll.setChildCount(jscrollNumber * 2);
		l+=1;
		int k2 = 0;
		int l2 = 0;
		int i3 = 0;
		// three entries per row, each a background box with a "Remove" text on top
		for (int l1 = 0; l1 < jscrollNumber; l1++) {
			// Shade flips every three entries, so each row of three shares one colour.
			addRectangle(l++, l1/3%2==0?255: 245, 0xFFFFFF, true, 144, 25);
			Widget.interfaceCache[l-1].listEntry = true;
			Widget.interfaceCache[l-1].scrollEntry = true;
			scroll.setChild(k2++, l-1, l2, 1+i3);

			Widget.addClickableText(l++, "", "Remove", fonts, 1, 0xFFB000, true, true, 145);
			Widget.interfaceCache[l-1].height = 20;
			Widget.interfaceCache[l-1].listEntry = true;
			Widget.interfaceCache[l-1].scrollEntry = true;
			scroll.setChild(k2++, l-1, l2, 4+i3);
			l2 += 144;
			if (l1 % 3 == 2) {
				i3 += 25;
				l2 = 0;
			}
		}

		// Ten rows of 25 px give i3 = 250, so scrollMax is 251.
		scroll.scrollMax = i3 + 1;
		if (scroll.scrollMax <= scroll.height) {
			scroll.scrollMax = scroll.height + 1;
		}
	}

	public int getBaseId() {
		return baseId;
	}
}
