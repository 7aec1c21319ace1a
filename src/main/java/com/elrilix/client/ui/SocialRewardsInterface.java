/*
 * Builds a social-rewards screen as a root widget at the base id with twelve children: a
 * background sprite, a title, a close button, a wrapped explanation and four icon buttons, each
 * followed by a label. buildInterface adds the children at base + 1 to base + 12 and then
 * positions them on the root in the same order. The explanation is wrapped with
 * Client.instance.newSmallFont, so Client.instance must exist before construction.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Client;
import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.text.TextWrapper;

public class SocialRewardsInterface extends Widget {

	private int baseId;

	public SocialRewardsInterface(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		this.baseId = id;
		buildInterface(fonts);
	}

	public void buildInterface(Font[] fonts) {

		int xMargin = 6;
		int yMargin = 35;
		int id = getBaseId();
		int rootId = (id);
		int childId = 1;
		Widget root = Widget.addInterface(rootId);
		Widget.addSprite((rootId)+childId++, 2293);
		Widget.addText((rootId)+childId++, 
				"Riftmoor Social Rewards",
				fonts, 2, 0xFFB000, true);
		Widget.addButton((rootId)+childId++, 1765, 1766, "Close Window", 1, 0xffffff, "");
		// Wrapped to 400 pixels and placed at (256, 90) on the root.
		Widget.addText((rootId)+childId++, 
				TextWrapper.wrap(Client.instance.newSmallFont, "On Riftmoor, we believe in rewarding the players for helping us "
						+ "advertise our game! You help us, and we help you. Follow the instructions for each reward option below, to "
						+ "receive rewards.", 400),
				fonts, 1, 0xFFFF64, true, true);
		
		Widget.addButton((rootId)+childId++, 2294, 2295, "Facebook", 0, 0xF2EB5E, "");
		// childId - 1 addresses the button just added, because childId was post-incremented in its
		// call.
		Widget.interfaceCache[(rootId)+childId-1].iconButton = true;
		Widget.addText((rootId)+childId++, "Facebook", fonts, 1, 0xffffff, true, true);
		
		Widget.addButton((rootId)+childId++, 2296, 2297, "Instagram", 0, 0xF2EB5E, "");
		Widget.interfaceCache[(rootId)+childId-1].iconButton = true;
		Widget.addText((rootId)+childId++, "Instagram", fonts, 1, 0xffffff, true, true);
		
		Widget.addButton((rootId)+childId++, 2298, 2299, "Youtube", 0, 0xF2EB5E, "");
		Widget.interfaceCache[(rootId)+childId-1].iconButton = true;
		Widget.addText((rootId)+childId++, "YouTube", fonts, 1, 0xffffff, true, true);
		
		Widget.addButton((rootId)+childId++, 2300, 2301, "X", 0, 0xF2EB5E, "");
		Widget.interfaceCache[(rootId)+childId-1].iconButton = true;
		Widget.addText((rootId)+childId++, "X", fonts, 1, 0xffffff, true, true);
		
		// childId - 1 is 12, one slot per added child.
		root.setChildCount(childId-1);
		int index = 0;
		// Extra x shift shared by all four icon columns.
		int sx = 8;
		// index++ is evaluated before (rootId)+index, so slot k receives base + k + 1.
		root.setChild(index++, (rootId)+index, xMargin, yMargin);
		root.setChild(index++, (rootId)+index, xMargin + 247, yMargin+10);
		root.setChild(index++, (rootId)+index, xMargin + 475, yMargin+7);
		
		
		root.setChild(index++, (rootId)+index, xMargin + 250, yMargin+55);
		// Icon columns step by 115 pixels: the buttons land at x 54, 169, 284 and 399 with y 180,
		// and each label sits 33 pixels right of its button at y 252.
		root.setChild(index++, (rootId)+index, xMargin + 40 + sx, yMargin+145);
		root.setChild(index++, (rootId)+index, xMargin + 40+33 + sx, yMargin+217);
		root.setChild(index++, (rootId)+index, xMargin + 155 + sx, yMargin+145);
		root.setChild(index++, (rootId)+index, xMargin + 155+33 + sx, yMargin+217);
		root.setChild(index++, (rootId)+index, xMargin + 270 + sx, yMargin+145);
		root.setChild(index++, (rootId)+index, xMargin + 270+33 + sx, yMargin+217);
		root.setChild(index++, (rootId)+index, xMargin + 385 + sx, yMargin+145);
		root.setChild(index++, (rootId)+index, xMargin + 385+33 + sx, yMargin+217);

	}

	/**
	 * Returns the id given to the constructor, used as the root id.
	 */
	public int getBaseId() {
		return baseId;
	}
}
