/*
 * Defines the game frame category: a dropdown that switches the frame style, and toggles for the
 * XP counter and the orbs. Each handler calls the superclass handler, updates static Client state
 * and saves through Settings.saveSettingsOld, while Category assigns the controls' widget ids.
 */
package com.elrilix.client.content.menu.category.settings;

import com.elrilix.client.Client;
import com.elrilix.client.Content;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.Settings;
import com.elrilix.client.content.interfaces.InterfaceIds;
import com.elrilix.client.content.menu.category.SettingEntry;
import com.elrilix.client.content.menu.control.DropdownSetting;
import com.elrilix.client.content.menu.control.ToggleSetting;

public enum GameFrameSettings implements SettingEntry {
	GAMEFRAME_DESIGN(new DropdownSetting(new String[]{"Change your game frame design to different eras"}, "Old style (early 2006)", "OSRS", "OSHD style") {
		@Override
		public void onSelect(int entryIndex) {
			super.onSelect(entryIndex);
			// The index is stored in gameFrameType. Index 0 calls only switchTo317Frame, while 1
			// and 2 both call switchTo474Frame and then switchToOsrsFrame, and 2 calls
			// switchToOsHdStyleFrame last.
			for (int i = 0; i < 3; i++) {
				if (entryIndex == i) {
					Client.gameFrameType = i;
					switch (i) {
						case 0:
							Settings.switchTo317Frame();
							break;
						case 1:
							Settings.switchTo474Frame();
							Settings.switchToOsrsFrame();
							break;
						case 2:
							Settings.switchTo474Frame();
							Settings.switchToOsrsFrame();
							Settings.switchToOsHdStyleFrame();
							break;
					}
				}
				Client.setUpdateChatAreaPending(true);
				Settings.saveSettingsOld();
			}
		}
	}),
	XP_COUNTER(new ToggleSetting(new String[]{"Toggle your XP counter bar and orb"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.experienceOrb = !Client.experienceOrb;
			// This test reads the flag after it has been inverted, so the offset is applied only
			// when the counter is on and the orb is now shown. Turning the orb off always passes
			// false.
			if (Client.counterOn && Client.experienceOrb) {
				Content.bountyHunterInterfaceOffset(true);
			} else {
				Content.bountyHunterInterfaceOffset(false);
			}
			Settings.saveSettingsOld();
		}
	}),
	SPECIAL_ATTACK_ORB(new ToggleSetting(new String[]{"Toggle your special attack orb"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.disableSpecOrb = !Client.disableSpecOrb;
			// specOrb is kept as the inverse of disableSpecOrb, so both fields change on every
			// toggle.
			Client.specOrb = !Client.disableSpecOrb;
			Settings.saveSettingsOld();
		}
	}),
	ORBS(new ToggleSetting(new String[]{"Toggle all game frame orbs"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.orbs = !Client.orbs;
			Settings.saveSettingsOld();
		}
	});

	private final InterfaceIds control;

	GameFrameSettings(InterfaceIds control) {
		this.control = control;
	}

	@Override
	public InterfaceIds getControl() {
		return control;
	}

	@Override
	public String getLabel() {
		return MiscUtils.capitalize(name().toLowerCase().replaceAll("_", " "));
	}
}
