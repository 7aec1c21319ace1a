/*
 * Checks that choosing option 2 in the camera zoom speed dropdown sets Client.scrollZoomSpeed to
 * 120. It also checks that Settings.loadSettings restores that value from the file written under a
 * temporary user.home.
 */
package com.elrilix.client;

import com.elrilix.client.dropdown.DropdownOption;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SettingsTest {

	@Test
	void settingsMenuChoiceIsSavedAndLoadedAgain(@TempDir Path home) {
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		try {
			// The camera zoom speed dropdown: the client settings' third entry, group 49350.
			Widget dropdown = new Widget();
			dropdown.id = 49360;
			DropdownOption.GENERAL_SETTING.apply(2, dropdown);
			assertEquals(120, Client.scrollZoomSpeed);

			Client.scrollZoomSpeed = 80;
			Settings.loadSettings();
			assertEquals(120, Client.scrollZoomSpeed);
		} finally {
			System.setProperty("user.home", userHome);
			// The static is put back so later tests in the same JVM start from 80.
			Client.scrollZoomSpeed = 80;
		}
	}
}
