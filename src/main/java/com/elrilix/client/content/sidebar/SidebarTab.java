/*
 * Lists the sidebar tabs, pairing each tab button's interface id with the alternate interface
 * shown as the root's last child while that tab is selected. fromInterfaceId scans allTabs in
 * order and returns null for ids that no tab owns.
 */
package com.elrilix.client.content.sidebar;

import com.elrilix.client.MiscUtils;

public enum SidebarTab {

	TASKS_LIST_TAB(47505, 47600),
	STREAK_TAB(47506, 47850),
	SHOP_TAB(47507, 48050);
	
	public static SidebarTab[] allTabs = SidebarTab.values();
	
	private final int interfaceId;
	private final int altInterfaceId;
	
	private final String displayName;

	private SidebarTab(int interfaceId, int altInterfaceId) {
		this.interfaceId = interfaceId;
		this.altInterfaceId = altInterfaceId;

		// Built from the constant name, so STREAK_TAB becomes "streak tab" before
		// MiscUtils.capitalize is applied.
		this.displayName = MiscUtils.capitalize(this.toString().toLowerCase().replaceAll("_", " "));
	}

	public int getInterfaceId() {
		return interfaceId;
	}
	
	/**
	 * Linear scan over the constants, e.g. 47506 returns STREAK_TAB.
	 */
	public static SidebarTab fromInterfaceId(int interfaceId) {
		for(SidebarTab tab : allTabs) {
			if(tab.getInterfaceId() == interfaceId) {
				return tab;
			}
		}
		return null;
	}

	public int getAltInterfaceId() {
		return altInterfaceId;
	}

}
