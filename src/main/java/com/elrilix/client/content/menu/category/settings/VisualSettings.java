/*
 * Lists the visual entries of the settings menu, pairing each enum constant with a dropdown or
 * toggle control whose callback changes static Client fields. Dropdown callbacks turn the chosen
 * index into a stored value, and toggle callbacks invert a flag. Each callback saves through
 * Settings.saveSettingsOld. getControl and getLabel give the menu the widget and its caption.
 */
package com.elrilix.client.content.menu.category.settings;

import com.elrilix.client.Client;
import com.elrilix.client.ClientFrame;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.Settings;
import com.elrilix.client.content.interfaces.InterfaceIds;
import com.elrilix.client.content.menu.category.SettingEntry;
import com.elrilix.client.content.menu.control.DropdownSetting;
import com.elrilix.client.content.menu.control.ToggleSetting;

/**
 * Visual options. Most of them flip a Client flag on toggle and save it at once.
 */
public enum VisualSettings implements SettingEntry {

	RIGHT_CLICK_MENU(
			new DropdownSetting(new String[] { "The design of the menu when you right click something" }, "Old (OSRS style)", "New (Pre-EOC style)") {

				// Stores a string tag rather than the index: 0 gives "OLD", 1 gives "NEW", and any
				// other value leaves Client.contextMenu as it was.
				@Override
				public void onSelect(int newVal) {
					super.onSelect(newVal);
					for (int index = 0; index < 2; index++) {
						if (newVal == index) {
							switch (index) {
							case 0:
								Client.contextMenu = "OLD";
								break;
							case 1:
								Client.contextMenu = "NEW";
								break;

							}
						}
						Settings.saveSettingsOld();
					}
				}
			}),
	
	CURSOR_STYLE(new DropdownSetting(new String[] { "The design of the client cursor" }, "Default", "Pre-EOC", "DDS", "Dragon scimitar", "AGS") {

		// The chosen index itself becomes Client.isCursor, then getCursorType is called on the
		// frame; for example "DDS" is index 2, so isCursor becomes 2.
		@Override
		public void onSelect(int newVal) {
			super.onSelect(newVal);
			for (int index = 0; index < 6; index++) {
				if (newVal == index) {
					Client.isCursor = index;
					ClientFrame.frame.getCursorType();
				}
				Settings.saveSettingsOld();
			}
		}
	}),

	SNOW(new DropdownSetting(new String[] { "How festive do you want to be?" }, "Heavy snow", "Light snow",
			"Off") {

		// Keeps the raw index in Client.snowType and also calls Settings.toggleSnow with one pair
		// of flags per choice: heavy passes true, false; light passes true, true; off passes
		// false, true.
		@Override
		public void onSelect(int newVal) {
			super.onSelect(newVal);
			for (int index = 0; index < 3; index++) {
				if (newVal == index) {
					Client.snowType = index;
					switch (index) {
					case 0:
						Settings.toggleSnow(true, false);
						break;

					case 1:
						Settings.toggleSnow(true, true);
						break;

					case 2:
						Settings.toggleSnow(false, true);
						break;
					}
				}
				Settings.saveSettingsOld();
			}

		}
	}),

	
	X10_DAMAGE(new ToggleSetting(new String[] { "Change the appearance of all damage to be x10" }) {

		// Inverts the flag instead of reading val, so the flag matches the control only if both
		// start out matching; the toggles below follow the same pattern.
		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.x10Damage = !Client.x10Damage;
			Settings.saveSettingsOld();
		}
	}),

	NEW_HEALTH_BAR(new ToggleSetting(new String[] { "Toggles a pre eoc style hp bar" }) {

		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.newHitPointsBar = !Client.newHitPointsBar;
			Settings.saveSettingsOld();
		}
	}),

	NEW_CLICK_MARK(new ToggleSetting(new String[] { "Toggles a pre eoc cross when you click something" }) {

		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.newClick = !Client.newClick;
			Settings.saveSettingsOld();
		}
	}),

	NEW_FONT(new ToggleSetting(new String[] { "Toggles a pre eoc style font (requires client restart)" }) {

		@Override
		public void onToggle(boolean val) {
			// Only the flag is flipped and saved; nothing here reloads fonts, which fits the
			// restart note in the label.
			super.onToggle(val);
			Client.newFont = !Client.newFont;
			Settings.saveSettingsOld();
		}
	}),

	CHAT_TIMESTAMPS(new ToggleSetting(new String[] { "Show the current time in chatbox messages" }) {

		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			// Also marks the chat area as pending an update, since the timestamps are shown in
			// chatbox messages.
			Client.displayChatboxTime = !Client.displayChatboxTime;
			Client.setUpdateChatAreaPending(true);
			Settings.saveSettingsOld();
		}
	}),

	TOGGLE_FPS(new ToggleSetting(new String[] { "Show the FPS of your client" }) {

		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.fpsOn = !Client.fpsOn;
			Settings.saveSettingsOld();
		}
	}),
	
	SNOWFLAKES(new ToggleSetting(new String[] {"Make it snow!"}) {

		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.snowParticles = !Client.snowParticles;
			Settings.saveSettingsOld();
		}
	}),
	
MAX_HIT_HITSPLAT(new ToggleSetting(new String[] {"Toggle the unique hitsplat for when your max hit is dealt"}) {

		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.maxHitHitplat = !Client.maxHitHitplat;
			Settings.saveSettingsOld();
		}
	});

	private final InterfaceIds option;

	private VisualSettings(InterfaceIds option) {
		this.option = option;
	}

	@Override
	public InterfaceIds getControl() {
		return option;
	}

	/**
	 * Builds the caption from the constant name; for example MAX_HIT_HITSPLAT becomes "max hit
	 * hitsplat" before MiscUtils.capitalize.
	 */
	@Override
	public String getLabel() {
		return MiscUtils.capitalize(name().toLowerCase().replaceAll("_", " "));
	}
}
