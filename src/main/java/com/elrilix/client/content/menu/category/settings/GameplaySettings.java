/*
 * Defines the gameplay entries of the settings menu, each enum constant pairing one control (a
 * dropdown, toggle or trigger) with a callback that runs when the player changes it. Most
 * callbacks pass the change to the server as a command string through
 * Client.instance.sendCommandPacket. A few also flip a static Client flag, apply it locally and
 * persist it through Settings. The menu reads each entry through getControl for the widget and
 * getLabel for its caption.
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
import com.elrilix.client.content.menu.control.TriggerSetting;

public enum GameplaySettings implements SettingEntry {

	YELL_SETTINGS(new DropdownSetting(new String[] { "Changes which players yell messages you can see" }, "On",
			"Friends only", "Off") {

		// Maps the dropdown index to one server command; for example picking "Friends only" gives
		// newVal 1, which sends "::yellfriends". An index outside 0 to 2 sends no command.
		@Override
		public void onSelect(int newVal) {
			super.onSelect(newVal);
			for (int index = 0; index < 4; index++) {
				if (newVal == index) {
					switch (index) {
					case 0:
						Client.instance.sendCommandPacket("::yellall");
						break;
					case 1:
						Client.instance.sendCommandPacket("::yellfriends");
						break;
					case 2:
						Client.instance.sendCommandPacket("::yelloff");
						break;

					}
				}
				Settings.saveSettingsOld();
			}
		}
	}),

	BOSS_KILL_COUNT(new ToggleSetting(new String[] { "Toggles the killcount message on killing a boss" }) {

		// The command string carries no on or off value, so val is not forwarded and the server
		// receives the same text on every toggle; the toggles below that only send a command work
		// the same way.
		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.instance.sendCommandPacket("::bosskcmessage");
		}
	}),

	PVM_PRIVACY(new ToggleSetting(new String[] { "Hide your pvm killcount from other players" }) {

		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.instance.sendCommandPacket("::pvmprivacy");
		}
	}),

	TELEPORT_WARNING(new ToggleSetting(new String[] { "Toggle the warning when teleporting to a dangerous area" }) {

		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.instance.sendCommandPacket("::teleportwarning");
		}
	}),

	KILL_SCREENSHOTS(new ToggleSetting(new String[] { "Enable automatic screenshots when getting a kill" }) {

		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.instance.sendCommandPacket("::killscreenshots");
		}
	}),

	XP_LOCK(new ToggleSetting(new String[] { "Locks your experience" }) {

		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.instance.sendCommandPacket("::explock");
		}
	}),

	SMASH_VIALS(new ToggleSetting(
			new String[] { "When the last sip of a potion is drank, this removes the vial" }) {

		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.instance.sendCommandPacket("::smashvials");
		}
	}),

	TOGGLE_TITLES(new ToggleSetting(
			new String[] { "When disabled, this hides players titles in PvP areas" }) {

		// Because the flag is flipped rather than set from val, the flag and the control stay in
		// step only if they start in step; the chat message reports the flag's value after the
		// flip.
		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			 Client.titlesInWild = !Client.titlesInWild;
			 Settings.saveSettingsJframe();
			 Client.instance.sendMessage("Player titles in Pvp set to: "+ Client.titlesInWild, 0, "", "");
		}
	}),

	RIGOUR_PRAYER_SWAP(new ToggleSetting(new String[] { "Swaps rigour prayer with eagle eye" }) {

		// Flips the static flag instead of reading val, swaps the prayer locally, saves, then
		// writes a raw packet on Client.instance.stream with opcode 50, a fixed short id and the
		// new flag as 1 or 0. The flip has to come before the byte is written, since the packet
		// carries the flag's new value.
		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.rigourPrayerSwitch = !Client.rigourPrayerSwitch;
			Content.swapRigour();
			Settings.saveSettingsOld();
			boolean hasproffessional = false;
			if (!hasproffessional) {
				Client.instance.stream.writeOpcode(50, true);
				Client.instance.stream.writeShort(49355);
				Client.instance.stream.writeByte(Client.rigourPrayerSwitch ? 1 : 0);
			}
		}
	}),

	AUGURY_PRAYER_SWAP(new ToggleSetting(new String[] { "Swaps augury prayer with mystic might" }) {

		// Same order of steps as the rigour swap, with its own short id and the augury flag.
		@Override
		public void onToggle(boolean val) {
			super.onToggle(val);
			Client.auguryPrayerSwitch = !Client.auguryPrayerSwitch;
			Content.swapAugury();
			Settings.saveSettingsOld();
			boolean hasproffessional = false;
			if (!hasproffessional) {
				Client.instance.stream.writeOpcode(50, true);
				Client.instance.stream.writeShort(49356);
				Client.instance.stream.writeByte(Client.auguryPrayerSwitch ? 1 : 0);
			}

		}
	}),

	BUTTON_SCREENSHOT(
			new ToggleSetting(new String[] { "Clicking the 'report' button takes a screenshot" }) {

				@Override
				public void onToggle(boolean val) {
					// Besides flipping and saving the flag, this marks the chat area as pending an
					// update.
					super.onToggle(val);
					Client.screenshotButton = !Client.screenshotButton;
					Client.setUpdateChatAreaPending(true);
					Settings.saveSettingsOld();
				}
			}),
	
	ACCEPT_AID(new ToggleSetting(new String[] { "Toggle accept aid on" }) {

		@Override
		public void onToggle(boolean val) {
			// Keeps a local copy in Client.acceptAid and also sends the command, so one toggle
			// changes both.
			super.onToggle(val);
			Client.acceptAid = !Client.acceptAid;
			Client.instance.sendCommandPacket("::acceptaid");
			Settings.saveSettingsOld();
		}
	}),
	
	BROADCAST_ANNOUNCEMENTS(new TriggerSetting(new String[] { "Manage which broadcasts you want to see" }) {

		// A trigger has no on or off value to pass; this one only sends the command.
		@Override
		public void onTrigger() {
			Client.instance.sendCommandPacket("::managebroadcasts");
		}
	}),
	
	ANIMATION_OVERRIDES(new TriggerSetting(new String[] { "Manage your animation overrides" }) {

		@Override
		public void onTrigger() {
			Client.instance.sendCommandPacket("::manageanims");
		}
	});

	/**
	 * The control object the menu renders for this entry, fixed for each constant by the
	 * constructor.
	 */
	private final InterfaceIds option;

	private GameplaySettings(InterfaceIds option) {
		this.option = option;
	}

	@Override
	public InterfaceIds getControl() {
		return option;
	}

	/**
	 * The label comes from the constant name. For example, BOSS_KILL_COUNT becomes "boss kill
	 * count" before MiscUtils.capitalize.
	 */
	@Override
	public String getLabel() {
		return MiscUtils.capitalize(name().toLowerCase().replaceAll("_", " "));
	}
}
