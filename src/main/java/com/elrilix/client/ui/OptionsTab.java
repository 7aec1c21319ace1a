package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

/**
 * The options side tab, which the server puts in a side tab with packet 71: the button 24264 that
 * SettingsInterface opens the settings window with, and 55556 that KeybindManager opens the keybind
 * list with.
 */
public class OptionsTab extends Widget {

	public OptionsTab(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		Widget tab = addTabInterface(id);
		tab.setChildCount(3);
		addText(id + 1, "Options", fonts, 2, 0xFFB000, true, true);
		addButton(24264, 2397, 2398, "Settings", 1, 0xFFB000, "Settings");
		addButton(55556, 2397, 2398, "Keybinds", 1, 0xFFB000, "Keybinds");
		tab.setChild(0, id + 1, 95, 10);
		tab.setChild(1, 24264, 35, 40);
		tab.setChild(2, 55556, 35, 76);
	}
}
