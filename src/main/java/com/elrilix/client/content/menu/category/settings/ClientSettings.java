/*
 * Lists the client category's entries, each owning one control built inline with its help text
 * and, for dropdowns, its choices. A dropdown's onSelect maps the chosen index onto static Client
 * fields, and a toggle's onToggle inverts one Client flag. The dropdown and toggle handlers call
 * the superclass handler first, and most then save through Settings. Category reads getControl to
 * assign widget ids and getLabel for the row text.
 */
package com.elrilix.client.content.menu.category.settings;

import com.elrilix.client.CameraControl;
import com.elrilix.client.Client;
import com.elrilix.client.ClientFrame;
import com.elrilix.client.FogHandler;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.Settings;
import com.elrilix.client.content.interfaces.InterfaceIds;
import com.elrilix.client.content.menu.category.SettingEntry;
import com.elrilix.client.content.menu.control.DropdownSetting;
import com.elrilix.client.content.menu.control.ToggleSetting;
import com.elrilix.client.content.menu.control.TriggerSetting;

public enum ClientSettings implements SettingEntry {
	CAMERA_ZOOM(new DropdownSetting(new String[]{"Manually set the camera zoom"}, "Very close", "Close", "Normal", "Far", "Very far") {
		@Override
		public void onSelect(int entryIndex) {
			super.onSelect(entryIndex);
			// Index 0 to 4 sets CameraPos2 to 200, 400, 600, 1000 or 1300 and records the index in
			// cameraPosIndex, so "Far" (3) gives 1000. An index outside 0..4 matches no pass and
			// leaves both fields as they were, while the fog and save calls still run.
			for (int i = 0; i < 5; i++) {
				if (entryIndex == i) {
					Client.cameraPosIndex = i;
					switch (i) {
						case 0:
							Client.CameraPos2 = 200;
							break;
						case 1:
							Client.CameraPos2 = 400;
							break;
						case 2:
							Client.CameraPos2 = 600;
							break;
						case 3:
							Client.CameraPos2 = 1000;
							break;
						case 4:
							Client.CameraPos2 = 1300;
							break;
					}
				}
				FogHandler.adjustFogEndDistance();
				Settings.saveSettingsOld();
			}
		}
	}),
	CAMERA_ROTATION_SPEED(new DropdownSetting(new String[]{"Manually set the camera rotation speed"}, "Super slow", "Slow", "Medium", "Fast", "Very fast") {
		@Override
		public void onSelect(int entryIndex) {
			super.onSelect(entryIndex);
			// The index picks a CameraControl.CameraSpeed constant and stores its toString text,
			// not the constant, in cameraSpeed, while cameraSpeedIndex keeps the index.
			for (int i = 0; i < 5; i++) {
				if (entryIndex == i) {
					Client.cameraSpeedIndex = i;
					switch (i) {
						case 0:
							Client.cameraSpeed = CameraControl.CameraSpeed.SUPER_SLOW.toString();
							break;
						case 1:
							Client.cameraSpeed = CameraControl.CameraSpeed.SLOW.toString();
							break;
						case 2:
							Client.cameraSpeed = CameraControl.CameraSpeed.MEDIUM.toString();
							break;
						case 3:
							Client.cameraSpeed = CameraControl.CameraSpeed.FAST.toString();
							break;
						case 4:
							Client.cameraSpeed = CameraControl.CameraSpeed.VERY_FAST.toString();
							break;
					}
				}
				FogHandler.adjustFogEndDistance();
				Settings.saveSettingsOld();
			}
		}
	}),
	CAMERA_ZOOM_SPEED(new DropdownSetting(new String[]{"Changes the speed at which the camera zooms"}, "Slower", "Normal", "Faster") {
		@Override
		public void onSelect(int entryIndex) {
			super.onSelect(entryIndex);
			// Slower, Normal and Faster set scrollZoomSpeed to 60, 80 and 120, and no index field
			// is kept for this choice.
			for (int i = 0; i < 3; i++) {
				if (entryIndex == i) {
					switch (i) {
						case 0:
							Client.scrollZoomSpeed = 60;
							break;
						case 1:
							Client.scrollZoomSpeed = 80;
							break;
						case 2:
							Client.scrollZoomSpeed = 120;
							break;
					}
				}
				Settings.saveSettingsOld();
			}
		}
	}),
	CAMERA_SCROLL_ZOOM(new ToggleSetting(new String[]{"Enable camera zooming via middle mouse button scrolling"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			// The flag is inverted rather than set from previousState, so it matches the control
			// only when both start in the same state. The other toggles in this enum follow the
			// same pattern.
			Client.scrollZoom = !Client.scrollZoom;
			Settings.saveSettingsOld();
		}
	}),
	CAMERA_SCROLL_ROTATION(new ToggleSetting(new String[]{"Enable camera movement via middle mouse button click & drag"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.mouseCameraRotate = !Client.mouseCameraRotate;
			Settings.saveSettingsOld();
		}
	}),
	SHIFT_CLICK_DROP(new ToggleSetting(new String[]{"Enable shift click to drop items"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.shiftDrop = !Client.shiftDrop;
			Settings.saveSettingsOld();
		}
	}),
	TOGGLE_CLIENT_SIZE(new ToggleSetting(new String[]{"Use this if your fixed client is cut off by default"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			// Outside fixed mode only a chat message is sent, and maximizable is left unchanged.
			if (Client.isFixedScreen()) {
				Client.maximizable = !Client.maximizable;
				// The frame is made resizable and resized only when ClientFrame reports that it
				// controls the host window, but the flag is saved either way.
				if (ClientFrame.controlsHostWindow()) {
					ClientFrame.frame.setResizable(Client.maximizable);
					ClientFrame.setPreferredSize();
				}
				// This entry and RIGHT_CLICK_FIX save through saveSettingsJframe instead of
				// saveSettingsOld.
				Settings.saveSettingsJframe();
				Client.instance.sendMessage("Maximizing client set to: " + Client.maximizable, 0, "", "");
			} else {
				Client.instance.sendMessage("This only works on fixed mode.", 0, "", "");
			}
		}
	}),
	RIGHT_CLICK_FIX(new ToggleSetting(new String[]{"Fixes an issue with some java versions and right clicking"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.mouseRightClickFix = !Client.mouseRightClickFix;
			Settings.saveSettingsJframe();
			Client.instance.sendMessage("Right click fix set to: " + Client.mouseRightClickFix, 0, "", "");
		}
	}),
	PROFANITY_FILTER(new ToggleSetting(new String[]{"Filter out all of the f***ing bad language"}) {
		@Override
		public void onToggle(boolean previousState) {
			super.onToggle(previousState);
			Client.profanityFilter = !Client.profanityFilter;
			Settings.saveSettingsOld();
		}
	}),
	ITEM_DRAG_SETTINGS(new TriggerSetting(new String[]{"Change your drag settings here"}) {
		@Override
		public void onTrigger() {
		}
	});

	/**
	 * Control built for this constant, whose row base Category writes at class initialization.
	 */
	private final InterfaceIds control;

	ClientSettings(InterfaceIds control) {
		this.control = control;
	}

	@Override
	public InterfaceIds getControl() {
		return control;
	}

	@Override
	public String getLabel() {
		// The constant name is lowercased with underscores turned to spaces, so SHIFT_CLICK_DROP
		// reaches capitalize as "shift click drop".
		return MiscUtils.capitalize(name().toLowerCase().replaceAll("_", " "));
	}
}
