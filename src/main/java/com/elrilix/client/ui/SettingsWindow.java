package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.content.interfaces.InterfaceIds;
import com.elrilix.client.content.interfaces.OptionType;
import com.elrilix.client.content.menu.category.Category;
import com.elrilix.client.content.menu.category.SettingEntry;
import com.elrilix.client.dropdown.DropdownOption;

/**
 * The settings window at InterfaceIds.settingsInterfaceId: a tab button per Category from id + 1,
 * four ids apart, and the shown category's panel in child slot 4, where SettingsInterface swaps
 * it. A panel, at its category's group id, gives entry i the ids from group + 4i + 1: the label,
 * the control at its own id (dropdown + 2, toggle + 3, trigger + 4), then the description and the
 * row's background on the two ids the control leaves.
 */
public class SettingsWindow extends Widget {

	private static final int ROW_HEIGHT = 40;
	private static final int ROW_WIDTH = 472;

	public SettingsWindow(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		Category[] categories = Category.values();
		Widget root = addInterface(id);
		root.setChildCount(5 + categories.length);
		// Past the last tab's four ids, so no control shares them.
		addCloseButton(id + 25, true);
		addSprite(id + 26, 2530);
		addText(id + 27, "Settings", fonts, 2, 0xFFB000, true, true);
		addRectangle(id + 28, 0, 0x5D5447, false, ROW_WIDTH + 18, 260);
		root.setChild(0, id + 26, 6, 7);
		root.setChild(1, id + 27, 256, 12);
		root.setChild(2, id + 25, 484, 12);
		root.setChild(3, id + 28, 11, 61);
		root.setChild(4, Category.GAMEFRAME.getGroupId(), 12, 62);
		for (int tab = 0; tab < categories.length; tab++) {
			int button = id + 1 + 4 * tab;
			String name = categories[tab].getDisplayName();
			addButton(button, 2531, 2532, name, 1, 0xFFB000, name);
			setSelectedSprite(button, 2533);
			interfaceCache[button].tabButton = true;
			interfaceCache[button].selected = tab == 0;
			root.setChild(5 + tab, button, 12 + 82 * tab, 34);
			buildPanel(categories[tab], fonts);
		}
	}

	private static void buildPanel(Category category, Font[] fonts) {
		int group = category.getGroupId();
		SettingEntry[] entries = category.getSettings();
		Widget panel = addInterface(group);
		panel.width = ROW_WIDTH + 16;
		panel.height = 258;
		panel.scrollMax = entries.length * ROW_HEIGHT;
		panel.setChildCount(category.getRowCount());
		for (int index = 0; index < entries.length; index++) {
			int row = group + 4 * index;
			int y = index * ROW_HEIGHT;
			InterfaceIds control = entries[index].getControl();
			int controlId;
			if (control.getType() == OptionType.DROPDOWN) {
				controlId = control.getDropdownButton();
				addDropdown(controlId, 150, false, false, 0, 0, 0xFFB000, 0xFFFFFF, 0x4C4338, fonts, control.getOptions(),
						DropdownOption.GENERAL_SETTING);
			} else if (control.getType() == OptionType.TOGGLE) {
				controlId = control.getToggleButton();
				// No hover sprite: ToggleSpriteUpdater sets only the sprite shown without the mouse.
				addButton(controlId, 2499, -1, "Toggle", 0, 0, null);
			} else {
				controlId = control.getTriggerButton();
				addButton(controlId, 2402, 2403, "Open", 1, 0xFFB000, "Open");
			}
			int description = controlId == row + 2 ? row + 3 : row + 2;
			int background = controlId == row + 4 ? row + 3 : row + 4;
			addRectangle(background, 0, index % 2 == 0 ? 0x564C42 : 0x483F33, true, ROW_WIDTH, ROW_HEIGHT);
			addText(row + 1, entries[index].getLabel(), fonts, 1, 0xFFB000, false, true);
			addText(description, control.getLabels()[0], fonts, 0, 0xC8AA64, false, true);
			panel.setChild(4 * index, background, 0, y);
			panel.setChild(4 * index + 1, row + 1, 8, y + 4);
			panel.setChild(4 * index + 2, description, 8, y + 22);
			panel.setChild(4 * index + 3, controlId, ROW_WIDTH - 10 - interfaceCache[controlId].width, y + 4);
		}
	}
}
