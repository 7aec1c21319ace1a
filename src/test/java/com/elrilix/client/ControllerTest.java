/*
 * Builds every interface once under a temporary user.home, then calls two client-side click
 * handlers directly and checks the widget state and the file they leave. buildAll must run first,
 * because both tests read Widget.interfaceCache entries that it fills. restoreHome puts the
 * earlier home back once every test has run.
 */
package com.elrilix.client;

import com.elrilix.client.content.keybinds.KeybindManager;
import com.elrilix.client.content.sidebar.SidebarTab;
import com.elrilix.client.content.sidebar.SidebarTabs;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Clicks on interface buttons that the client's own controllers handle.
 */
class ControllerTest {

	@TempDir
	static Path home;
	private static String userHome;

	@BeforeAll
	static void buildInterfaces() {
		System.setProperty("java.awt.headless", "true");
		// System.setProperty returns the previous value, which is kept for restoreHome. The home
		// is swapped before Client is constructed.
		userHome = System.setProperty("user.home", home.toString());
		Client client = new Client();
		Widget.buildAll(client, client.fonts);
	}

	@AfterAll
	static void restoreHome() {
		System.setProperty("user.home", userHome);
	}

	@Test
	void dailyTasksTabShowsItsPanelAndIsTheSelectedTab() {
		assertTrue(SidebarTabs.handleInterfaceClick(SidebarTab.STREAK_TAB.getInterfaceId()));
		int[] children = Widget.interfaceCache[47500].childIds;
		// The last child of 47500 is the panel slot that a tab click replaces.
		assertEquals(47850, children[children.length - 1]);
		assertTrue(Widget.interfaceCache[47506].selected);
		assertFalse(Widget.interfaceCache[47505].selected);
		// The guide's "Open Daily Tasks" goes back to the task list but is left to the server too.
		assertFalse(SidebarTabs.handleInterfaceClick(39402));
		// The same children array is checked again, so the handler must change that array in place
		// for 47600 to show here.
		assertEquals(47600, children[children.length - 1]);
	}

	@Test
	void addedKeybindIsSavedAndLoadedAgain() throws Exception {
		// The directory is created first so that keybinds.dat has somewhere to be written.
		Files.createDirectories(Path.of(ClientConstants.getCacheDir()));
		Widget.interfaceCache[54106].text = "k";
		Widget.interfaceCache[54107].text = "yell hello";
		KeybindManager.onButtonClick(54108);
		// The key is typed as lowercase "k" but later found as "K", so keys are matched without
		// regard to case.
		assertTrue(Files.readString(Path.of(ClientConstants.getCacheDir(), "keybinds.dat")).contains("command: yell hello"));
		// Clearing the in-memory list makes the checks below depend only on what loadKeybinds
		// reads back from the file.
		KeybindManager.keybinds.clear();
		KeybindManager.loadKeybinds();
		assertTrue(KeybindManager.isKeyInUse("K"));
		assertTrue(KeybindManager.isCommandBound("yell hello"));
	}
}
