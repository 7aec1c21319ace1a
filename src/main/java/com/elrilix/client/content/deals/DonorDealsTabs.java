/*
 * Switches the donor deals interface between its tabs. A click id goes through
 * handleInterfaceClick to DonorDealsTab.fromInterfaceId, and a match reaches setCurrentTab, which
 * rewrites widgets under root 59600 only when the tab actually changes. Widgets are read from
 * Widget.interfaceCache without null checks, so 59600 and 59610 to 59618 must be loaded before a
 * tab changes.
 */
package com.elrilix.client.content.deals;

import com.elrilix.client.ClientConstants;
import com.elrilix.client.GifLoader;
import com.elrilix.client.InterfaceHelper;
import com.elrilix.client.Widget;

public class DonorDealsTabs {

	public static DonorDealsTab currentTab = DonorDealsTab.DAILY_DONOR_TAB;
	
	/**
	 * Returns true only when the id belongs to a tab, so other ids stay unclaimed.
	 */
	public static boolean handleInterfaceClick(int interfaceId) {
		DonorDealsTab tab = DonorDealsTab.fromInterfaceId(interfaceId);
		
		if(tab != null) {
			setCurrentTab(tab);
			return true;
		} else {
			return false;
		}
	}

	public static void setCurrentTab(DonorDealsTab selected) {
		if (currentTab != selected) {
			currentTab = selected;

			int originInterfaceId = 59600;

			for (DonorDealsTab tab : DonorDealsTab.allTabs) {

				Widget interfaceData = Widget.interfaceCache[originInterfaceId];

				// Swaps the root's last child for the tab's content interface, e.g. 59800 for
				// WEEKLY_BONUS_TAB.
				interfaceData.childIds[interfaceData.childIds.length - 1] = selected.getSecondaryInterfaceId();

				InterfaceHelper.setInterfaceClicked(originInterfaceId, selected.getInterfaceId(), true, true);


				Widget gifInterfaceData = Widget.interfaceCache[originInterfaceId + 10];

				// The path is the cache directory plus gifs/ and the tab's gif name, e.g.
				// gifs/Weekly-Bonuses.gif.
				gifInterfaceData.imagePath = ClientConstants.getCacheDir() + "gifs/" + selected.getGifName() + ".gif";
				GifLoader.load(gifInterfaceData.imagePath);


				// 59605 is TIMED_OFFERS_TAB's id, so widget 59611 shows only on that tab; likewise
				// 59606 (CAMPAIGN_TAB) drives 59612 to 59614, and 59609 (BOOSTS_TAB) drives 59616
				// to 59618.
				boolean timedOffersSelected = selected.getInterfaceId() == originInterfaceId + 5;

				Widget.interfaceCache[originInterfaceId + 11].hidden = !timedOffersSelected;

				Widget.interfaceCache[originInterfaceId + 11].needsRedraw = true;

				boolean campaignSelected = selected.getInterfaceId() == originInterfaceId + 6;

				Widget.interfaceCache[originInterfaceId + 12].hidden = !campaignSelected;
				Widget.interfaceCache[originInterfaceId + 12].needsRedraw = true;
				Widget.interfaceCache[originInterfaceId + 13].hidden = !campaignSelected;
				Widget.interfaceCache[originInterfaceId + 13].needsRedraw = true;
				Widget.interfaceCache[originInterfaceId + 14].hidden = !campaignSelected;
				Widget.interfaceCache[originInterfaceId + 14].needsRedraw = true;

				boolean boostsSelected = selected.getInterfaceId() == originInterfaceId + 9;
				Widget.interfaceCache[originInterfaceId + 16].hidden = !boostsSelected;
				Widget.interfaceCache[originInterfaceId + 16].needsRedraw = true;
				Widget.interfaceCache[originInterfaceId + 18].hidden = !boostsSelected;
				Widget.interfaceCache[originInterfaceId + 18].needsRedraw = true;

				Widget timerInterfaceData = Widget.interfaceCache[originInterfaceId + 17];
				timerInterfaceData.imagePath = ClientConstants.getCacheDir() + "gifs/timer-gif.gif";
				GifLoader.load(timerInterfaceData.imagePath);

				timerInterfaceData.hidden = !boostsSelected;
				Widget.interfaceCache[originInterfaceId + 17].needsRedraw = true;

				// childY[18] moves the panel down to the selected tab's height.
				interfaceData.childY[18] = getPanelHeight(selected.getInterfaceId());
			}
		}
	}

	/**
	 * Gives the y for child 18 of the root: 135 for the timed offers and boosts tabs, 150 for the
	 * campaign tab, and 104 for every other id.
	 */
	private static int getPanelHeight(int interfaceId) {
		switch (interfaceId) {
			case 59605:
			case 59609:
				return 135;
			case 59606:
				return 150;
			default:
				return 104;
		}
	}

}
