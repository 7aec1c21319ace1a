/*
 * Maps each kind of dropdown menu to what happens when the user picks an option, through the
 * apply(index, widget) that each constant overrides. Many constants write a static Client field
 * for the picked position and save settings. Some also send a button click or a "::" command to
 * the server, the keybinding constants refuse f-keys already in use and restore the selector, and
 * several do nothing. The enum holds no state of its own; everything it changes lives outside it.
 */
package com.elrilix.client.dropdown;

import com.elrilix.client.Client;
import com.elrilix.client.Settings;
import com.elrilix.client.Widget;
import com.elrilix.client.content.interfaces.InterfaceIds;
import com.elrilix.client.content.interfaces.SettingsInterface;
import com.elrilix.client.packet.PacketSender;

public enum DropdownOption {
	F_KEY_SELECTION {
		@Override
		public void apply(int index, Widget widget) {
		}
	},
	PLAYER_ATTACK_OPTIONS {
		@Override
		public void apply(int index, Widget widget) {
			// saveSettingsOld sits inside the loop, so it runs once per candidate: four times per
			// call. An index outside 0 to 3 leaves the field unchanged but still saves four times.
			for (int i1 = 0; i1 < 4; i1++) {
				if (index == i1) {
					Client.playerAttackOptions = i1;
				}
				Settings.saveSettingsOld();
			}
		}
	},
	NPC_ATTACK_OPTIONS {
		@Override
		public void apply(int index, Widget widget) {
			for (int i1 = 0; i1 < 4; i1++) {
				if (index == i1) {
					Client.npcAttackOptions = i1;
				}
				Settings.saveSettingsOld();
			}
		}
	},
	XP_DROPS_POSITIONING {
		@Override
		public void apply(int index, Widget widget) {
			// Indexes 0, 1 and 2 set the text RIGHT, MIDDLE and LEFT together with the number 0 to
			// 2, so both forms stay in step.
			for (int i1 = 0; i1 < 3; i1++) {

				if (index == i1) {
					switch (i1) {
					case 0:
						Client.osrsXpDropPositioning = "RIGHT";
						Client.osrsXpDropPosition = 0;
						break;
					case 1:
						Client.osrsXpDropPositioning = "MIDDLE";
						Client.osrsXpDropPosition = 1;
						break;
					case 2:
						Client.osrsXpDropPositioning = "LEFT";
						Client.osrsXpDropPosition = 2;
						break;
					}
				}
				Settings.saveSettingsOld();
			}
		}
	},
	XP_DROPS_DISPLAY_TYPE {
		@Override
		public void apply(int index, Widget widget) {
			// Each choice sets the numeric type and its label, then sends the server the button
			// click for that choice before saving.
			for (int i1 = 0; i1 < 3; i1++) {
				if (index == i1) {
					switch (i1) {
					case 0:
						Client.xpBarType = 0;
						Client.xpBarShowType = "TOTAL";
						PacketSender.clickButton(5004, 0, 0);
						break;
					case 1:
						Client.xpBarType = 1;
						Client.xpBarShowType = "COMBAT";
						PacketSender.clickButton(5011, 0, 0);
						break;
					case 2:
						Client.xpBarType = 2;
						Client.xpBarShowType = "SESSION";
						PacketSender.clickButton(5007, 0, 0);
						break;
					}
				}
				Settings.saveSettingsOld();
			}
		}
	},
	XP_DROPS_SPEED {
		@Override
		public void apply(int index, Widget widget) {
			for (int i1 = 0; i1 < 2; i1++) {
				if (index == i1) {
					// Stored one higher than the index: 0 gives speed 1 and 1 gives speed 2.
					Client.xpDropsSpeed = i1 + 1;
				}
				Settings.saveSettingsOld();
			}
		}
	},
	XP_DROPS_GROUP {
		@Override
		public void apply(int index, Widget widget) {
			// The command's flag is the inverse of xpDropsGroup: turning grouping on sends
			// separatexpdropsfalse.
			for (int i1 = 0; i1 < 2; i1++) {
				if (index == i1) {
					switch (i1) {
					case 0:
						Client.xpDropsGroupType = 0;
						Client.xpDropsGroup = false;
						Client.instance.sendCommandPacket("::separatexpdropstrue");
						break;
					case 1:
						Client.xpDropsGroupType = 1;
						Client.xpDropsGroup = true;
						Client.instance.sendCommandPacket("::separatexpdropsfalse");
						break;
					}
				}
				Settings.saveSettingsOld();
			}
		}
	},

	XP_LOCK {
		@Override
		public void apply(int index, Widget widget) {
			for (int i1 = 0; i1 < 2; i1++) {
				if (index == i1) {
					// No client field changes here: index 0 sends "::explockoff" and 1 sends
					// "::explockon".
					String s = (i1 == 0) ? "off" : "on";
					Client.instance.sendCommandPacket("::explock" + s);
				}
				Settings.saveSettingsOld();
			}
		}
	},
	XP_DROPS_HIT {
		@Override
		public void apply(int index, Widget widget) {
			// Unlike the grouping option, the command flag here matches xpDropsHit directly.
			for (int i1 = 0; i1 < 2; i1++) {
				if (index == i1) {
					switch (i1) {
					case 0:
						Client.xpDropsAsHitType = 0;
						Client.xpDropsHit = false;
						Client.instance.sendCommandPacket("::xpdrophitfalse");
						break;
					case 1:
						Client.xpDropsAsHitType = 1;
						Client.xpDropsHit = true;
						Client.instance.sendCommandPacket("::xpdrophittrue");
						break;
					}
				}
				Settings.saveSettingsOld();
			}
		}
	},

	XP_DROPS_SIZE {
		@Override
		public void apply(int index, Widget widget) {
			for (int i1 = 0; i1 < 3; i1++) {
				if (index == i1) {
					Client.xpDropsSize = i1;
				}
				Settings.saveSettingsOld();
			}
		}
	},
	XP_DROPS_TEXT_COLOUR {
		@Override
		public void apply(int index, Widget widget) {
			// Indexes 0 to 7 are stored as they are; any other index only saves.
			for (int i1 = 0; i1 < 8; i1++) {
				if (index == i1) {
					Client.xpDropTextColour = i1;
				}
				Settings.saveSettingsOld();
			}
		}
	},
	GROUND_ITEM_TEXT_SIZE {
		@Override
		public void apply(int index, Widget widget) {
			for (int i1 = 0; i1 < 3; i1++) {
				if (index == i1) {
					Client.overlayTextSize = i1;
				}
				Settings.saveSettingsOld();
			}
		}
	},
	KEYBINDING_COMBAT {
		@Override
		public void apply(int index, Widget widget) {
			// index picks an f-key through HOTKEY_ID_TO_DROPDOWN_ID, so an index past the end of
			// that array throws. On a clash nothing is stored or saved: a message is shown and the
			// selector is reset to the option for the key still bound to the combat tab.
			int fKey = Settings.HOTKEY_ID_TO_DROPDOWN_ID[index];
			if (!Client.isKeyBindAlreadyInUse(fKey, "COMBAT")) {
				Client.combatTabFKey = fKey;
				Settings.saveSettingsOld();
			} else {
				Client.instance.sendMessage("This f-key is already in use!");
				widget.getOptionSelector()
						.setSelectedText(widget.getOptionSelector().getOptions()[Settings.getDropDownHotkey(Client.combatTabFKey)]);
			}
		}
	},
	KEYBINDING_EQUIPMENT {
		@Override
		public void apply(int index, Widget widget) {
			int fKey = Settings.HOTKEY_ID_TO_DROPDOWN_ID[index];
			if (!Client.isKeyBindAlreadyInUse(fKey, "EQUIPMENT")) {
				Client.equipmentTabFKey = fKey;
				Settings.saveSettingsOld();
			} else {
				Client.instance.sendMessage("This f-key is already in use!");
				widget.getOptionSelector()
						.setSelectedText(widget.getOptionSelector().getOptions()[Settings.getDropDownHotkey(Client.equipmentTabFKey)]);
			}
		}
	},
	KEYBINDING_MAGIC {
		@Override
		public void apply(int index, Widget widget) {
			int fKey = Settings.HOTKEY_ID_TO_DROPDOWN_ID[index];
			if (!Client.isKeyBindAlreadyInUse(fKey, "MAGIC")) {
				Client.magicTabFKey = fKey;
				Settings.saveSettingsOld();
			} else {
				Client.instance.sendMessage("This f-key is already in use!");
				widget.getOptionSelector()
						.setSelectedText(widget.getOptionSelector().getOptions()[Settings.getDropDownHotkey(Client.magicTabFKey)]);
			}
		}
	},
	KEYBINDING_INVENTORY {
		@Override
		public void apply(int index, Widget widget) {
			int fKey = Settings.HOTKEY_ID_TO_DROPDOWN_ID[index];
			if (!Client.isKeyBindAlreadyInUse(fKey, "INVENTORY")) {
				Client.inventoryTabFKey = fKey;
				Settings.saveSettingsOld();
			} else {
				Client.instance.sendMessage("This f-key is already in use!");
				widget.getOptionSelector()
						.setSelectedText(widget.getOptionSelector().getOptions()[Settings.getDropDownHotkey(Client.inventoryTabFKey)]);
			}
		}
	},
	KEYBINDING_PRAYER {
		@Override
		public void apply(int index, Widget widget) {
			int fKey = Settings.HOTKEY_ID_TO_DROPDOWN_ID[index];
			if (!Client.isKeyBindAlreadyInUse(fKey, "PRAYER")) {
				Client.prayerTabFKey = fKey;
				Settings.saveSettingsOld();
			} else {
				Client.instance.sendMessage("This f-key is already in use!");
				widget.getOptionSelector()
						.setSelectedText(widget.getOptionSelector().getOptions()[Settings.getDropDownHotkey(Client.prayerTabFKey)]);
			}
		}
	},
	KEYBINDING_SCREENSHOT {
		@Override
		public void apply(int index, Widget widget) {
			int fKey = Settings.HOTKEY_ID_TO_DROPDOWN_ID[index];
			if (!Client.isKeyBindAlreadyInUse(fKey, "SCREENSHOT")) {
				Client.screenshotFKey = fKey;
				Settings.saveSettingsOld();
			} else {
				Client.instance.sendMessage("This f-key is already in use!");
				widget.getOptionSelector()
						.setSelectedText(widget.getOptionSelector().getOptions()[Settings.getDropDownHotkey(Client.screenshotFKey)]);
			}
		}
	},
	ITEM_LIST_COMBAT_TYPE {
		@Override
		public void apply(int index, Widget widget) {
			for (int i1 = 0; i1 < 4; i1++) {
				if (index == i1) {
					System.out.println("TODO ADD THIS");
				}
				Settings.saveSettingsOld();
			}
		}
	},
	ITEM_LIST_SLOT_TYPE {
		@Override
		public void apply(int index, Widget widget) {
			for (int i1 = 0; i1 < 13; i1++) {
				if (index == i1) {
					System.out.println("TODO ADD THIS");
				}
				Settings.saveSettingsOld();
			}
		}
	},

	/**
	 * An empty body means picking an option in this dropdown triggers nothing from this enum.
	 */
	GAMBLE {
		@Override
		public void apply(int index, Widget widget) {
		}
	},

	GAMBLE_HOST {
		@Override
		public void apply(int index, Widget widget) {
		}
	},
	UAT_FEEDBACK {
		@Override
		public void apply(int index, Widget widget) {
		}
	},
	GENERAL_SETTING {
		@Override
		public void apply(int index, Widget widget) {
			// Maps the widget's id to a settings option and lets that option handle the index; an
			// id with no match does nothing.
			InterfaceIds option = SettingsInterface.findOptionByButton(widget.id);
			if (option != null) {
				option.select(index);
			}
		}
	},
	ACHIEVEMENTS_FILTERING {
		@Override
		public void apply(int index, Widget widget) {
		}
	},
	DEALS_INTERFACE_OPTIONS {
		@Override
		public void apply(int index, Widget widget) {
		}
	},
	EVENT_MANAGER_OPTIONS {
		@Override
		public void apply(int index, Widget widget) {
		}
	},
	YOUTUBE_MAIN_DROPDOWN {
		@Override
		public void apply(int index, Widget widget) {
		}
	},
	YOUTUBE_GIVEAWAY_DROPDOWN {
		@Override
		public void apply(int index, Widget widget) {
		}
	},
	ACHIEVEMENTS_FILTER_BY {
		@Override
		public void apply(int index, Widget widget) {
		}
	},
	SMS_SUB_OPTIONS {
		@Override
		public void apply(int index, Widget widget) {
		}
	},
	VIEW_PLAYER_INTERFACE_OPTIONS {
		@Override
		public void apply(int index, Widget widget) {
		}
	},
	RESIZABLE_FRAME_TYPE {
		@Override
		public void apply(int index, Widget widget) {
			// Fixed screen mode refuses the change before anything is set or saved.
			if (Client.isFixedScreen()) {
				Client.instance.sendMessage("You can't change this while in fixed screen mode.");
				return;
			}
			for (int i1 = 0; i1 < 2; i1++) {
				if (index == i1) {
					switch (i1) {
					case 0:
						Client.inventoryLayout = "OLD";
						break;
					case 1:
						Client.inventoryLayout = "LANDSCAPE";
						break;
					}
				}
				// This constant saves with saveSettings rather than saveSettingsOld, and does so
				// twice per call, once per loop pass.
				Settings.saveSettings();
			}
		}
	};

	/**
	 * index is the picked option's position and widget is the component holding the selector; only
	 * the keybinding and general-setting constants read widget.
	 */
	public abstract void apply(int index, Widget widget);
}
