/*
 * Enumerates the donor deals tabs, each pairing its button's interface id with the content
 * interface shown while it is selected and the base name of its gif file. fromInterfaceId turns a
 * clicked id back into its tab by scanning allTabs in declaration order, and returns null when no
 * tab owns the id.
 */
package com.elrilix.client.content.deals;

import com.elrilix.client.MiscUtils;

public enum DonorDealsTab {

	DAILY_DONOR_TAB(59603, 59700, "Homepage-Deals"),
	WEEKLY_BONUS_TAB(59604, 59800, "Weekly-Bonuses"),
	TIMED_OFFERS_TAB(59605, 59900, "Timed-Offers"),
	CAMPAIGN_TAB(59606, 60000, "Monthly-Campaign"),
	LIMITED_SUPPLY_TAB(59607, 60100, "Limited-Supply"),
	ITEM_DEALS_TAB(59608, 60200, "Item-Deals"),
	BOOSTS_TAB(59609, 60300, "Account-Boosts");
	
	public static DonorDealsTab[] allTabs = DonorDealsTab.values();
	
	private final int interfaceId;
	private final int secondaryInterfaceId;
	private final String gifName;
	
	private final String displayName;

	public String getGifName() {
		return gifName;
	}

	private DonorDealsTab(int interfaceId, int secondaryInterfaceId, String gifName) {
		this.interfaceId = interfaceId;
		this.secondaryInterfaceId = secondaryInterfaceId;
		this.gifName = gifName;

		// Built from the constant name, so ITEM_DEALS_TAB becomes "item deals tab" before
		// MiscUtils.capitalize runs.
		this.displayName = MiscUtils.capitalize(this.toString().toLowerCase().replaceAll("_", " "));
	}

	public int getInterfaceId() {
		return interfaceId;
	}
	
	public static DonorDealsTab fromInterfaceId(int interfaceId) {
		for(DonorDealsTab tab : allTabs) {
			if(tab.getInterfaceId() == interfaceId) {
				return tab;
			}
		}
		return null;
	}

	public int getSecondaryInterfaceId() {
		return secondaryInterfaceId;
	}

}
