package com.elrilix.client.ui;

import com.elrilix.client.ClientConstants;
import com.elrilix.client.Font;
import com.elrilix.client.GifLoader;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.content.deals.DonorDealsTab;
import com.elrilix.client.content.deals.DonorDealsTabs;

/**
 * The donor deals window at 59600, which DonorDealsTabs drives: its children 59601 to 59618 in
 * slots 0 to 17 and the shown tab's panel in the last slot. The tab buttons are 59603 to 59609, the
 * tab's gif 59610; 59611 (timed offers), 59612 to 59614 (campaign) and 59616 to 59618 (boosts, with
 * the timer gif 59617) are the server's lines for the tabs that show them. Each tab's panel is a
 * container with the tab's name. Panels 60000 to 60300 share their ids with ClanWindows, so the
 * client builds this screen as 59600 opens, on the daily tab.
 */
public class DonorDealsScreen extends Widget {

	public DonorDealsScreen(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		Widget root = addInterface(id);
		root.setChildCount(19);
		addSprite(id + 1, 2530);
		addCloseButton(id + 2, true);
		root.setChild(0, id + 1, 6, 7);
		root.setChild(1, id + 2, 484, 12);
		DonorDealsTab[] tabs = DonorDealsTab.allTabs;
		for (int index = 0; index < tabs.length; index++) {
			int button = tabs[index].getInterfaceId();
			String name = tabs[index].getGifName().replace('-', ' ');
			addButton(button, 2534, 2535, name, 1, 0xFFB000, name);
			setSelectedSprite(button, 2536);
			interfaceCache[button].tabButton = true;
			interfaceCache[button].selected = index == 0;
			root.setChild(2 + index, button, 14, 40 + 30 * index);
			Widget panel = addInterface(tabs[index].getSecondaryInterfaceId());
			panel.width = 360;
			panel.height = 210;
			panel.setChildCount(1);
			addText(panel.id + 1, name, fonts, 2, 0xFFB000, false, true);
			panel.setChild(0, panel.id + 1, 8, 6);
		}
		addSprite(id + 10, -1).imagePath = ClientConstants.getCacheDir() + "gifs/" + tabs[0].getGifName() + ".gif";
		addSprite(id + 17, -1).imagePath = ClientConstants.getCacheDir() + "gifs/timer-gif.gif";
		interfaceCache[id + 17].hidden = true;
		GifLoader.load(interfaceCache[id + 10].imagePath);
		GifLoader.load(interfaceCache[id + 17].imagePath);
		addText(id + 15, "Donor Deals", fonts, 2, 0xFFB000, true, true);
		root.setChild(9, id + 10, 140, 40);
		root.setChild(14, id + 15, 256, 12);
		root.setChild(16, id + 17, 430, 106);
		// The server's lines, shown only on their tabs.
		for (int[] line : new int[][] { { 11, 140, 110 }, { 12, 140, 104 }, { 13, 140, 118 }, { 14, 140, 132 }, { 16, 140, 110 },
				{ 18, 290, 110 } }) {
			addText(id + line[0], "", fonts, 1, 0xFFFFFF, false, true).hidden = true;
			root.setChild(line[0] - 1, id + line[0], line[1], line[2]);
		}
		root.setChild(18, tabs[0].getSecondaryInterfaceId(), 140, 104);
		DonorDealsTabs.currentTab = tabs[0];
	}
}
