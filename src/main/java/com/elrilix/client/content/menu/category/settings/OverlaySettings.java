/*
 * Defines the overlay category: ten toggles that each invert one static Client display flag and
 * save through Settings.saveSettingsOld, plus one trigger entry. Each toggle calls the superclass
 * handler before flipping its flag, and Category assigns every control's widget row at class
 * initialization.
 */
package com.elrilix.client.content.menu.category.settings;

import com.elrilix.client.Client;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.Settings;
import com.elrilix.client.content.interfaces.InterfaceIds;
import com.elrilix.client.content.menu.category.SettingEntry;
import com.elrilix.client.content.menu.control.ToggleSetting;
import com.elrilix.client.content.menu.control.TriggerSetting;

public enum OverlaySettings implements SettingEntry {
	NAMES_ABOVE_HEAD(new ToggleSetting(new String[]{"Add names above NPCs and players"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			// Flags are inverted rather than set from previousState, so a flag and its control
			// agree only when they start equal.
			Client.nameAbove = !Client.nameAbove;
			Settings.saveSettingsOld();
		}
	}),
	HEALTH_OVERLAY(new ToggleSetting(new String[]{"Displays your opponents health"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.hpOverlayOn = !Client.hpOverlayOn;
			Settings.saveSettingsOld();
		}
	}),
	CLAN_OVERLAY(new ToggleSetting(new String[]{"Shows how many local players are in the same clan or not"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.showClanOverlay = !Client.showClanOverlay;
			Settings.saveSettingsOld();
		}
	}),
	STATUS_BARS(new ToggleSetting(new String[]{"Toggles hitpoints and prayer bars"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.statusBars = !Client.statusBars;
			Settings.saveSettingsOld();
		}
	}),
	TOOLTIPS_OVERLAY(new ToggleSetting(new String[]{"Displays the current tooltip where your cursor is"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.tooltipOverlay = !Client.tooltipOverlay;
			Settings.saveSettingsOld();
		}
	}),
	TIMERS(new ToggleSetting(new String[]{"Displays timers for veng, barrage etc"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.overlayTimers = !Client.overlayTimers;
			Settings.saveSettingsOld();
		}
	}),
	ITEM_CHARGES(new ToggleSetting(new String[]{"Shows how many charges a jewelry item has remaining"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.itemChargesOverlay = !Client.itemChargesOverlay;
			Settings.saveSettingsOld();
		}
	}),
	KDR_OVERLAY(new ToggleSetting(new String[]{"Displays your KDR when in a PvP area"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.kdrOverlay = !Client.kdrOverlay;
			Settings.saveSettingsOld();
		}
	}),
	RUNE_POUCH_OVERLAY(new ToggleSetting(new String[]{"Shows the runes you currently have in your pouch"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.runePouchOverlay = !Client.runePouchOverlay;
			Settings.saveSettingsOld();
		}
	}),
	ORBS_REGEN_OVERLAY(new ToggleSetting(new String[]{"See visually how long until your spec or hp restores"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.orbsRegenOverlay = !Client.orbsRegenOverlay;
			Settings.saveSettingsOld();
		}
	}),
	GROUND_ITEMS(new TriggerSetting(new String[]{"Options for adjusting names above ground items"}) {
		@Override
		public void onTrigger() {
		}
	});

	/**
	 * Created inline for each constant. Every getControl call returns this same object, so the row
	 * base written by Category stays with it.
	 */
	private final InterfaceIds control;

	OverlaySettings(InterfaceIds control) {
		this.control = control;
	}

	@Override
	public InterfaceIds getControl() {
		return control;
	}

	@Override
	public String getLabel() {
		// The constant name is lowercased with underscores turned to spaces, so KDR_OVERLAY
		// reaches capitalize as "kdr overlay".
		return MiscUtils.capitalize(name().toLowerCase().replaceAll("_", " "));
	}
}
