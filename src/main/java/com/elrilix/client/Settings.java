/*
 * Client's saved settings go out and come back by reflection. saveSettings reads each name in
 * SAVED_FIELDS with Client.class.getField and writes its String.valueOf form to a Properties file.
 * It adds the fog colour and, when Client.instance exists, the two volumes. loadSettings turns
 * each string back by the field's declared type. The frame switches set the three frame flags, and
 * switchToOsHdStyleFrame changes only the OSHD flag on top of the OSRS state.
 */
package com.elrilix.client;

import com.elrilix.client.sound.SoundManager;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * The player's settings: Client's setting fields, the fog colour and the sound volumes, kept in
 * settings/settings.properties in the cache folder, and what switching some of them does.
 */
public class Settings {

	/**
	 * The key code of each option of the F-key dropdowns: F1 to F12.
	 */
	public static final int[] HOTKEY_ID_TO_DROPDOWN_ID = { KeyEvent.VK_F1, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4,
			KeyEvent.VK_F5, KeyEvent.VK_F6, KeyEvent.VK_F7, KeyEvent.VK_F8, KeyEvent.VK_F9, KeyEvent.VK_F10, KeyEvent.VK_F11,
			KeyEvent.VK_F12 };

	/**
	 * The static fields of Client that are saved, each a boolean, int or String.
	 */
	private static final String[] SAVED_FIELDS = { "gameFrameType", "is317GameFrame", "is474GameFrame",
			"soundsAreEnabled", "areaSoundsEnabled",
			"isOshdStyleGameFrame", "experienceOrb", "counterOn", "specOrb", "disableSpecOrb", "orbs", "contextMenu", "isCursor",
			"snowType", "snowEnabled", "lightSnow", "x10Damage", "newHitPointsBar", "newClick", "newFont", "displayChatboxTime",
			"fpsOn", "snowParticles", "maxHitHitplat", "cameraPosIndex", "CameraPos2", "cameraSpeedIndex", "cameraSpeed",
			"scrollZoomSpeed", "scrollZoom", "mouseCameraRotate", "shiftDrop", "maximizable", "mouseRightClickFix",
			"profanityFilter", "hdEnabled", "hdQuality", "worldGraphicsMode", "fog", "hdProjectiles", "smoothShading",
			"smoothShadow", "tweening", "otherFloorTexturing", "hdMinimap", "smoothMiniMap", "enableRoof", "movingWater",
			"hdWater", "bossKillCountMessage", "profilePrivacyOn", "displayBots", "teleportWarning", "killScreenshots", "xpLock",
			"smashVials", "acceptAid", "titlesInWild", "rigourPrayerSwitch", "auguryPrayerSwitch", "screenshotButton",
			"nameAbove", "hpOverlayOn", "showClanOverlay", "statusBars", "tooltipOverlay", "overlayTimers", "itemChargesOverlay",
			"kdrOverlay", "runePouchOverlay", "orbsRegenOverlay", "overlayTextSize", "playerAttackOptions", "npcAttackOptions",
			"osrsXpDropPosition", "osrsXpDropPositioning", "xpBarType", "xpBarShowType", "xpDropsSpeed", "xpDropsGroupType",
			"xpDropsGroup", "xpDropsAsHitType", "xpDropsHit", "xpDropsSize", "xpDropTextColour", "inventoryLayout",
			"combatTabFKey", "inventoryTabFKey", "equipmentTabFKey", "prayerTabFKey", "magicTabFKey", "screenshotFKey" };

	static File getFile() {
		// The settings folder name is appended to getCacheDir's string as it is; saveSettings
		// creates that folder before writing.
		return new File(ClientConstants.getCacheDir() + "settings/", "settings.properties");
	}

	/**
	 * This and saveSettingsJframe only forward to saveSettings.
	 */
	public static void saveSettingsOld() {
		saveSettings();
	}

	public static void saveSettingsJframe() {
		saveSettings();
	}

	public static void saveSettings() {
		Properties properties = new Properties();
		try {
			for (String name : SAVED_FIELDS) {
				// getField finds public fields only, and get(null) needs them static; a failing
				// name throws, is caught below, and ends the save before the file is opened, so
				// the old file stays.
				properties.setProperty(name, String.valueOf(Client.class.getField(name).get(null)));
			}
			properties.setProperty("fogColour", String.valueOf(FogHandler.fogColour));
			// Without a Client instance the volumes are not written, and a later load keeps
			// whatever volumes the sound system then has.
			if (Client.instance != null) {
				properties.setProperty("soundsVolume", String.valueOf(Client.instance.getSoundSystem().soundsVolume));
				properties.setProperty("areaSoundsVolume", String.valueOf(Client.instance.getSoundSystem().areaSoundsVolume));
			}
			File file = getFile();
			// Creates the settings folder on the first save.
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				properties.store(out, null);
			}
		} catch (IOException | ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the saved settings back; with no file the defaults stay.
	 */
	public static void loadSettings() {
		File file = getFile();
		if (!file.isFile()) {
			return;
		}
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
			for (String name : SAVED_FIELDS) {
				String value = properties.getProperty(name);
				// A key missing from the file leaves that field at its current value.
				if (value == null) {
					continue;
				}
				Field field = Client.class.getField(name);
				// Boolean.parseBoolean gives false for any text other than "true" in any case, so
				// a damaged boolean switches the setting off rather than failing.
				if (field.getType() == boolean.class) {
					field.setBoolean(null, Boolean.parseBoolean(value));
				} else if (field.getType() == int.class) {
					// A value that is not a number throws NumberFormatException and ends the load:
					// fields before it are already set, later fields, the fog and the volumes keep
					// their values.
					field.setInt(null, Integer.parseInt(value));
				} else {
					// Every field that is neither boolean nor int is given the raw string.
					field.set(null, value);
				}
			}
			// The current fog colour is the fall-back, so a file without the key leaves it
			// unchanged.
			FogHandler.fogColour = Integer.parseInt(properties.getProperty("fogColour", String.valueOf(FogHandler.fogColour)));
			if (Client.instance != null) {
				SoundManager sounds = Client.instance.getSoundSystem();
				sounds.soundsVolume = Integer.parseInt(properties.getProperty("soundsVolume", String.valueOf(sounds.soundsVolume)));
				sounds.areaSoundsVolume = Integer.parseInt(properties.getProperty("areaSoundsVolume", String.valueOf(sounds.areaSoundsVolume)));
			}
		} catch (IOException | ReflectiveOperationException | NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The F-key dropdown option of a key code; 0 (F1) for a key not in the list.
	 */
	public static int getDropDownHotkey(int keyId) {
		// Example: KeyEvent.VK_F5 is at index 4, so the dropdown shows F5.
		for (int index = 0; index < HOTKEY_ID_TO_DROPDOWN_ID.length; index++) {
			if (HOTKEY_ID_TO_DROPDOWN_ID[index] == keyId) {
				return index;
			}
		}
		return 0;
	}

	public static void switchTo317Frame() {
		Client.is317GameFrame = true;
		Client.is474GameFrame = false;
		Client.isOshdStyleGameFrame = false;
	}

	public static void switchTo474Frame() {
		Client.is317GameFrame = false;
		Client.is474GameFrame = true;
		Client.isOshdStyleGameFrame = false;
	}

	/**
	 * The OSRS frame is the one with neither the 317 nor the 474 flag.
	 */
	public static void switchToOsrsFrame() {
		// All three flags false marks the OSRS frame; switchToOsHdStyleFrame then sets only the
		// OSHD flag.
		Client.is317GameFrame = false;
		Client.is474GameFrame = false;
		Client.isOshdStyleGameFrame = false;
	}

	/**
	 * The OSRS frame in OSHD style; called after switchToOsrsFrame.
	 */
	public static void switchToOsHdStyleFrame() {
		Client.isOshdStyleGameFrame = true;
	}

	/**
	 * Moving water is the HD renderer's animated water.
	 */
	public static void toggleMovingWater() {
		Client.movingWater = !Client.movingWater;
		// hdWater is overwritten with the new movingWater value, so both end equal: false and true
		// before gives true and true.
		Client.hdWater = Client.movingWater;
	}

	public static void toggleSnow(boolean enabled, boolean light) {
		Client.snowEnabled = enabled;
		// The light flag is stored even when snow is switched off.
		Client.lightSnow = light;
	}
}
