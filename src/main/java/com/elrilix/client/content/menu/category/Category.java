/*
 * Maps six settings enums to the menu categories, each with a base widget id. When a constant is
 * built at class initialization, it loads its settings enum through values() and writes a row base
 * into every entry's control, so those controls only hold their ids once Category has been
 * initialized.
 */
package com.elrilix.client.content.menu.category;

import com.elrilix.client.MiscUtils;
import com.elrilix.client.content.menu.category.settings.ClientSettings;
import com.elrilix.client.content.menu.category.settings.GameFrameSettings;
import com.elrilix.client.content.menu.category.settings.GameplaySettings;
import com.elrilix.client.content.menu.category.settings.GraphicsSettings;
import com.elrilix.client.content.menu.category.settings.VisualSettings;
import com.elrilix.client.content.menu.category.settings.OverlaySettings;

public enum Category {
	GAMEFRAME(49050, GameFrameSettings.values()),
	VISUALS(49200, VisualSettings.values()),
	CLIENT(49350, ClientSettings.values()),
	GRAPHICS(49500, GraphicsSettings.values()),
	PLAYER(49650, GameplaySettings.values()),
	OVERLAYS(49800, OverlaySettings.values());

	private final int groupId;
	/**
	 * values() returns a new array on each call, so this array belongs to its constant alone,
	 * though the entries in it are the shared enum constants.
	 */
	private final SettingEntry[] settings;

	Category(int groupId, SettingEntry[] settings) {
		this.groupId = groupId;
		this.settings = settings;
		// Each entry's row takes four widget ids, after the group's own id.
		for (int index = 0; index < settings.length; index++) {
			// With GAMEFRAME's four entries the bases come out as 49050, 49054, 49058 and 49062,
			// so the first entry starts at the group id itself.
			settings[index].getControl().setRowBase(groupId + 4 * index);
		}
	}

	public int getGroupId() {
		return groupId;
	}

	public SettingEntry[] getSettings() {
		return settings;
	}

	/**
	 * The constant name is lowercased and underscores become spaces before capitalize runs, so
	 * PLAYER is passed as "player".
	 */
	public String getDisplayName() {
		return MiscUtils.capitalize(name().toLowerCase().replaceAll("_", " "));
	}

	public int getRowCount() {
		int rows = 0;
		// Each dropdown, toggle or trigger control takes four rows
		for (SettingEntry setting : getSettings()) {
			switch (setting.getControl().getType()) {
				case TOGGLE:
				case DROPDOWN:
				case TRIGGER:
					rows += 4;
					break;
			}
		}
		return rows;
	}
}
