/*
 * Defines the graphics category: dropdowns for the detail preset, fog colour and projectile mode,
 * and toggles for rendering flags. Handlers call the superclass handler, write static Client or
 * FogHandler state and save through Settings.saveSettingsOld. ROOFS may return before changing or
 * saving anything. getLabel renames DETAIL for display.
 */
package com.elrilix.client.content.menu.category.settings;

import com.elrilix.client.Client;
import com.elrilix.client.FogHandler;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.Settings;
import com.elrilix.client.content.interfaces.InterfaceIds;
import com.elrilix.client.content.menu.category.SettingEntry;
import com.elrilix.client.content.menu.control.DropdownSetting;
import com.elrilix.client.content.menu.control.ToggleSetting;

public enum GraphicsSettings implements SettingEntry {
	DETAIL(new DropdownSetting(new String[]{"HD enables the 117HD renderer; Regular is classic graphics; Low reduces scene detail"}, "HD", "Regular", "Low") {
		@Override
		public void onSelect(int entryIndex) {
			super.onSelect(entryIndex);
			// Index 0 applies "HIGH" and 2 applies "OFF". Index 1 and any out-of-range index fall
			// to the default, "MEDIUM".
			switch (entryIndex) {
				case 0:
					Client.applyGraphicsPreset("HIGH");
					break;
				case 2:
					Client.applyGraphicsPreset("OFF");
					break;
				default:
					Client.applyGraphicsPreset("MEDIUM");
					break;
			}
			Settings.saveSettingsOld();
		}
	}),
	FOG(new DropdownSetting(new String[]{"Changes the colour of the skybox"}, "Sky", "Dawn", "Night", "Black", "White", "Green screen") {
		@Override
		public void onSelect(int entryIndex) {
			super.onSelect(entryIndex);
			// Sky, Dawn and Night first force smooth shadow and shading, while Black, White and
			// Green screen set only the fog name and colour. The name string and fogColour always
			// change together, and afterwards the end distance is adjusted before updateFogColour
			// runs.
			for (int i = 0; i < 6; i++) {
				if (entryIndex == i) {
					switch (i) {
						case 0:
							FogHandler.forceSmoothShadowAndShading();
							Client.fog = "SKY";
							FogHandler.fogColour = 13158399;
							break;
						case 1:
							FogHandler.forceSmoothShadowAndShading();
							Client.fog = "DAWN";
							FogHandler.fogColour = 16765296;
							break;
						case 2:
							FogHandler.forceSmoothShadowAndShading();
							Client.fog = "NIGHT";
							FogHandler.fogColour = 2039583;
							break;
						case 3:
							Client.fog = "BLACK";
							FogHandler.fogColour = 0;
							break;
						case 4:
							Client.fog = "WHITE";
							FogHandler.fogColour = 13156520;
							break;
						case 5:
							Client.fog = "GREEN_SCREEN";
							FogHandler.fogColour = 65280;
							break;
					}
				}
				FogHandler.adjustFogEndDistance();
				FogHandler.updateFogColour();
				Settings.saveSettingsOld();
			}
		}
	}),
	PROJECTILES(new DropdownSetting(new String[]{"HD uses 117HD effects; Regular keeps classic effects; Off hides moving projectiles"}, "HD", "Regular", "Off") {
		@Override
		public void onSelect(int entryIndex) {
			super.onSelect(entryIndex);
			// Uses the same mapping as DETAIL: 0 gives "HIGH", 2 gives "OFF" and anything else
			// "MEDIUM". The result is only stored in hdProjectiles.
			Client.hdProjectiles = entryIndex == 0 ? "HIGH" : entryIndex == 2 ? "OFF" : "MEDIUM";
			Settings.saveSettingsOld();
		}
	}),
	SMOOTH_TEXTURES(new ToggleSetting(new String[]{"Change your game frame design to different eras"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.smoothShading = !Client.smoothShading;
			Settings.saveSettingsOld();
		}
	}),
	SMOOTH_SHADOWS(new ToggleSetting(new String[]{"Smooths out shading rendering"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.smoothShadow = !Client.smoothShadow;
			Settings.saveSettingsOld();
		}
	}),
	SMOOTH_ANIMATIONS(new ToggleSetting(new String[]{"Makes animations appear to have a higher FPS"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.tweening = !Client.tweening;
			Settings.saveSettingsOld();
		}
	}),
	HD_TEXTURES(new ToggleSetting(new String[]{"Adds hd style ground textures"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			// The loading stage is set to 1 after the flag flips, and hdMinimap is copied from the
			// new value so the two stay equal.
			Client.otherFloorTexturing = !Client.otherFloorTexturing;
			Client.instance.setLoadingStage(1);
			Client.hdMinimap = Client.otherFloorTexturing;
			Settings.saveSettingsOld();
		}
	}),
	SMOOTH_MINIMAP(new ToggleSetting(new String[]{"Smooths out the minimap lines when rotating"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.smoothMiniMap = !Client.smoothMiniMap;
			Settings.saveSettingsOld();
		}
	}),
	ROOFS(new ToggleSetting(new String[]{"When off, hide roofs and other structure above ground level"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			// In LOW or MEDIUM world mode the handler sends a message and returns, so enableRoof
			// is unchanged and nothing is saved, though super.onToggle has already run.
			if (Client.worldGraphicsMode.equals("LOW") || Client.worldGraphicsMode.equals("MEDIUM")) {
				Client.instance.sendMessage("This feature is disabled while using low/medium detail.", 0, "", "");
				return;
			}
			Client.enableRoof = !Client.enableRoof;
			Settings.saveSettingsOld();
		}
	}),
	MOVING_WATER(new ToggleSetting(new String[]{"Changes water textures to be animated"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			// The moving-water state is flipped inside Settings, not in a Client field here.
			Settings.toggleMovingWater();
			Settings.saveSettingsOld();
		}
	});

	private final InterfaceIds control;

	GraphicsSettings(InterfaceIds control) {
		this.control = control;
	}

	@Override
	public InterfaceIds getControl() {
		return control;
	}

	@Override
	public String getLabel() {
		// DETAIL shows as "Graphics", and every other constant derives its label from its name.
		if (this == DETAIL) {
			return "Graphics";
		}
		return MiscUtils.capitalize(name().toLowerCase().replaceAll("_", " "));
	}
}
