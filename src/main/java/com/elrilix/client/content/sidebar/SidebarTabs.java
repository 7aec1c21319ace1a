/*
 * Tracks and applies the selected sidebar tab. Clicks arrive at handleInterfaceClick;
 * setCurrentTab skips the tab already selected, while applyTab always sets currentTab and then
 * updates widget 47500 if it is loaded.
 */
package com.elrilix.client.content.sidebar;

import com.elrilix.client.InterfaceHelper;
import com.elrilix.client.Widget;

public class SidebarTabs {

    public static SidebarTab currentTab = SidebarTab.TASKS_LIST_TAB;

    public static boolean handleInterfaceClick(int id) {
        // Id 39402 forces the tasks tab even when it is already selected, yet the click is
        // reported as unhandled.
        if(id == 39402) {
            applyTab(SidebarTab.TASKS_LIST_TAB);
            return false;
        }
        final SidebarTab selectedTab = SidebarTab.fromInterfaceId(id);
        if(selectedTab != null) {
            setCurrentTab(selectedTab);
            return true;
        }
        return false;
    }

    public static void setCurrentTab(SidebarTab tab) {
        if(currentTab != tab) {
            applyTab(tab);
        }
    }

    private static void applyTab(SidebarTab tab) {
        // Assigned before the widget check, so currentTab changes even when 47500 is not loaded
        // yet.
        currentTab = tab;
        Widget widget = Widget.interfaceCache[47500];
        if(widget == null || widget.childIds == null) {
            return;
        }
        widget.childIds[widget.childIds.length - 1] = tab.getAltInterfaceId();
        InterfaceHelper.setInterfaceClicked(47500, tab.getInterfaceId(), true, true);
    }


}
