/*
 * Routes settings-panel clicks through a fixed sequence: opening the panel, fixed actions such as
 * input prompts or a chat command, flipping a matched option, and switching tabs by swapping child
 * slot 4 of the settings interface. handleClick returns true once a step consumes the click, and
 * false when none matches.
 */
package com.elrilix.client.content.interfaces;

import com.elrilix.client.Client;
import com.elrilix.client.InterfaceHelper;
import com.elrilix.client.Widget;
import com.elrilix.client.content.menu.category.Category;
import com.elrilix.client.content.menu.category.SettingEntry;

public class SettingsInterface {

	public static boolean handleClick(int buttonId) {
		// Opening the panel resets it to the GAMEFRAME tab. This branch does not return, so 24264
		// still goes through the later lookups.
		if (buttonId == 24264) {
			Client.setInterfaceDisplayed(InterfaceIds.settingsInterfaceId);
			Widget.interfaceCache[InterfaceIds.settingsInterfaceId].childIds[4] = Category.GAMEFRAME.getGroupId();
			InterfaceHelper.setInterfaceClicked(InterfaceIds.settingsInterfaceId, 48981, true, true);
		}
		switch (buttonId) {
			case 40027:
				Client.displayInputBox(24, "Enter a minimum value for the overlay to show for:");
				return true;
			case 49390:
				Client.displayInputBox(23, "Enter a number (between 5 & 15 is recommended):");
				return true;
			case 49663: //Loot notifications
				Client.instance.sendCommandPacket("::lootnotification");
				return true;
			case 49844:
				Client.instance.setSidebarInterface(11, 40000);
				return true;

		}

		// Options are checked before tabs, so an id used by both is handled as an option.
		InterfaceIds option = SettingsInterface.findOptionByButton(buttonId);
		if (option != null) {
			option.setEnabled(!option.isEnabled());
			option.update();
			return true;
		}
		Category tab = SettingsInterface.findTabByButton(buttonId);
		if (tab != null) {
			//handle switching tabs
			Widget.interfaceCache[InterfaceIds.settingsInterfaceId].childIds[4] = tab.getGroupId();
			InterfaceHelper.setInterfaceClicked(InterfaceIds.settingsInterfaceId, buttonId, true, true);
			return true;
		}
		return false;
	}

	private static Category findTabByButton(int buttonId) {
		switch (buttonId) {
			case 48981:
				return Category.GAMEFRAME;
			case 48985:
				return Category.VISUALS;
			case 48989:
				return Category.CLIENT;
			case 48993:
				return Category.GRAPHICS;
			case 48997:
				return Category.PLAYER;
			case 49001:
				return Category.OVERLAYS;
		}
		return null;
	}

	/**
	 * Scans every category's settings and compares only the button that belongs to the control's
	 * own type, so a toggle never matches on its dropdown id. Returns the first match, or null.
	 */
	public static InterfaceIds findOptionByButton(int buttonId) {
		for (Category category : Category.values()) {
			for (SettingEntry entry : category.getSettings()) {
				InterfaceIds control = entry.getControl();
				switch (control.getType()) {
					case DROPDOWN:
						if (control.getDropdownButton() == buttonId) {
							return control;
						}
						break;
					case TOGGLE:
						if (control.getToggleButton() == buttonId) {
							return control;
						}
						break;
					case TRIGGER:
						if (control.getTriggerButton() == buttonId) {
							return control;
						}
						break;
				}
			}
		}
		return null;
	}

	/**
	 * Clears the focused field only when the new text is empty and that field's id equals the
	 * settings interface id plus 4.
	 */
	public static void onInputChanged(String text) {
		if (Client.instance.inputFieldFocusOwner != null && text.equals("")
				&& Client.instance.inputFieldFocusOwner.id == InterfaceIds.settingsInterfaceId + 4) {
			Client.instance.inputFieldFocusOwner.text = "";
		}
	}
}
