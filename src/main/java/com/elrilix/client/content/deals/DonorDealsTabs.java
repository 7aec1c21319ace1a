package com.elrilix.client.content.deals;

import com.elrilix.client.Client;
import com.elrilix.client.ClientConstants;
import com.elrilix.client.GifLoader;
import com.elrilix.client.Widget;

public class DonorDealsTabs {

	public static DonorDealsTab currentTab = DonorDealsTab.DAILY_DONOR_TAB;
	
	public static boolean handleInterfaceClick(int interfaceId) {
		DonorDealsTab tab = DonorDealsTab.fromInterfaceId(interfaceId);
		
		if(tab != null) {
			setCurrentTab(tab);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Does nothing when the tab is already current. There are no null checks, so widgets 59600 to
	 * 59618 must all be loaded or this throws NullPointerException.
	 */
	public static void setCurrentTab(DonorDealsTab selected) {
		if (currentTab != selected) {
			currentTab = selected;

			int originInterfaceId = 59600;

			for (DonorDealsTab tab : DonorDealsTab.allTabs) {

				Widget interfaceData = Widget.widgets[originInterfaceId];

				interfaceData.dynamicValues[interfaceData.dynamicValues.length - 1] = selected.getSecondaryInterfaceId();

				Client.setInterfaceClicked(originInterfaceId, selected.getInterfaceId(), true, true);


				Widget gifInterfaceData = Widget.widgets[originInterfaceId + 10];

				// Path is cache dir + "gifs/" + gif name + ".gif", e.g. ".../gifs/Item-Deals.gif".
				gifInterfaceData.imagePath = ClientConstants.getCacheDir() + "gifs/" + selected.getGifName() + ".gif";
				GifLoader.load(gifInterfaceData.imagePath);


				// Button ids are 59600 plus an offset that matches DonorDealsTab: +5 timed offers,
				// +6 campaign, +9 boosts.
				boolean timedOffersSelected = selected.getInterfaceId() == originInterfaceId + 5;

				Widget.widgets[originInterfaceId + 11].hidden = !timedOffersSelected;

				Widget.widgets[originInterfaceId + 11].needsRedraw = true;

				boolean campaignSelected = selected.getInterfaceId() == originInterfaceId + 6;

				Widget.widgets[originInterfaceId + 12].hidden = !campaignSelected;
				Widget.widgets[originInterfaceId + 12].needsRedraw = true;
				Widget.widgets[originInterfaceId + 13].hidden = !campaignSelected;
				Widget.widgets[originInterfaceId + 13].needsRedraw = true;
				Widget.widgets[originInterfaceId + 14].hidden = !campaignSelected;
				Widget.widgets[originInterfaceId + 14].needsRedraw = true;

				boolean boostsSelected = selected.getInterfaceId() == originInterfaceId + 9;
				Widget.widgets[originInterfaceId + 16].hidden = !boostsSelected;
				Widget.widgets[originInterfaceId + 16].needsRedraw = true;
				Widget.widgets[originInterfaceId + 18].hidden = !boostsSelected;
				Widget.widgets[originInterfaceId + 18].needsRedraw = true;

				Widget timerInterfaceData = Widget.widgets[originInterfaceId + 17];
				timerInterfaceData.imagePath = ClientConstants.getCacheDir() + "gifs/timer-gif.gif";
				GifLoader.load(timerInterfaceData.imagePath);

				timerInterfaceData.hidden = !boostsSelected;
				Widget.widgets[originInterfaceId + 17].needsRedraw = true;

				// customValues[18] gets the panel height for the selected tab.
				interfaceData.customValues[18] = getPanelHeight(selected.getInterfaceId());
			}
		}
	}

	/**
	 * Keyed by button id: 135 for timed offers and boosts, 150 for campaign, 104 for every other
	 * id.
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
