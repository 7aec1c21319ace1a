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
		int i = 7;
		int j = 7;

		int k = getBaseId();
		int l = getBaseId() + 10;
		int id = 1;

		Widget base = Widget.addInterface(k);
		Widget.addSprite(k+id++, 2477);
		Widget.addCloseButton(k+id++, true);
		Widget.addText(k+id++, "Clan name logs", fonts, 2, 0xFFB000, true);
		Widget.addButton(k+id++, 2494, 2495, "Back", 2, 0xFF0000, "Back");

		Widget scroll = Widget.addInterface(l);
		id++;
		// id is 6 here: four components plus the scroll pane.
		base.setChildCount(id-1);

		int i1 = 0;
		
		// Slot n holds id k + n + 1, because i1++ runs before k + i1 is read.
		base.setChild(i1++, (k) + i1, 1 + i, 2 + j);
		base.setChild(i1++, (k) + i1, 495 + i - 27, 9 + j);
		base.setChild(i1++, (k) + i1, 247 + i, 11 + j);
		base.setChild(i1++, (k) + i1, 207 + i, 274 + j);
		base.setChild(i1++, l, 11 + i, 37 + j);
		int jscrollNumber = 50;
		int tab_height = 18;
		int tab_width = 461;
		scroll.width = tab_width;
		scroll.height = 237;
		scroll.setChildCount(jscrollNumber*2);
		// Row ids run k+11 to k+110, two per row.
		l+=1;
		int k2 = 0;
		int l2 = 0;
		int i3 = 0;
		for (int l1 = 0; l1 < jscrollNumber; l1++) {
			addRectangle(l++, (l1+0) % 2 == 0 ? 165 : 220, 0, true, tab_width, tab_height);
			scroll.setChild(k2++, l-1, l2, 1+i3);

			Widget.addText(l++, "", fonts, 1, 0xFFB000, true);
			scroll.setChild(k2++, l-1, l2+(tab_width / 2), 3+i3);
			i3 += tab_height;
		}

		// 50 rows of 18 px give i3 = 900, so scrollMax is 901.
		scroll.scrollMax = i3 + 1;
		if (scroll.scrollMax <= scroll.height) {
			scroll.scrollMax = scroll.height + 1;
		}
	}

	public int getBaseId() {
		return baseId;
	}
}
