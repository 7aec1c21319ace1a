package com.elrilix.client;

/**
 * Marks the clicked tab button of an interface.
 */
public class InterfaceHelper {

	/**
	 * Gives buttonId the selected state; with clearOthers, the parent's other tab buttons lose
	 * theirs.
	 */
	public static void setInterfaceClicked(int parentId, int buttonId, boolean selected, boolean clearOthers) {
		Widget parent = Widget.interfaceCache[parentId];
		if (clearOthers && parent != null && parent.childIds != null) {
			for (int childId : parent.childIds) {
				Widget child = childId < 0 ? null : Widget.interfaceCache[childId];
				if (child != null && child.tabButton) {
					child.selected = false;
				}
			}
		}
		Widget button = Widget.interfaceCache[buttonId];
		if (button != null) {
			button.selected = selected;
		}
	}
}
