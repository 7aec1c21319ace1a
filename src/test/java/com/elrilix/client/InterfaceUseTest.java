/*
 * Builds all interfaces once, with every sprite replaced by the same 120 x 26 image, then
 * simulates mouse presses and typing through the client's own listeners. It checks the widgets and
 * the bytes in the outgoing stream. Before each test every interface is closed and the outgoing
 * buffer is rewound to 0, so one test's bytes are not read as another's. click finds a child's
 * slot in its root and presses 2 pixels inside the child's drawn corner. press sends the event to
 * every mouse listener, then draws a frame and runs one game loop pass.
 */
package com.elrilix.client;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Path;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Mouse and keys on interfaces shown in the game frame, as the client's game loop handles them.
 */
class InterfaceUseTest {

	@TempDir
	static Path home;
	private static String userHome;
	private static Client client;

	@BeforeAll
	static void buildInterfaces() {
		System.setProperty("java.awt.headless", "true");
		userHome = System.setProperty("user.home", home.toString());
		client = new Client();
		// Every sprite a 120 x 26 placeholder, so sprite buttons have an area to click.
		Client.cacheSprite = new Sprite[4096];
		// Arrays.fill stores the same Sprite instance in every slot.
		Arrays.fill(Client.cacheSprite, new Sprite(120, 26));
		Widget.buildAll(client, client.fonts);
		client.loggedIn = true;
	}

	@AfterAll
	static void restoreHome() {
		System.setProperty("user.home", userHome);
	}

	@BeforeEach
	void clearFrame() {
		Client.closeAllInterfaces();
		client.stream.position = 0;
	}

	@Test
	void guideTabClickSwapsThePanel() {
		Client.tabInterfaceId[3] = 22980;
		// The guide is set as tab 3's interface and that tab is opened, so its children are drawn
		// from TAB_X, TAB_Y.
		Client.setTabId(3, true, false);
		click(22980, 22984, Client.TAB_X, Client.TAB_Y, MouseEvent.BUTTON1);
		assertEquals(23180, Widget.interfaceCache[22980].childIds[8]);
		assertEquals("Interfaces", Widget.interfaceCache[22988].text);
	}

	@Test
	void otherButtonIsSentAsAClick() {
		Client.setInterfaceDisplayed(39100);
		click(39100, 39105, Client.GAME_X, Client.GAME_Y, MouseEvent.BUTTON1);
		// 185: the option int, the slot short, the button id short
		assertArrayEquals(new byte[] { (byte) 185, 0, 0, 0, 0, 0, 0, (byte) (39105 >> 8), (byte) 39105 },
				Arrays.copyOf(client.stream.buffer, client.stream.position));
	}

	@Test
	void dropdownPickShowsTheOption() {
		Client.setInterfaceDisplayed(34100);
		Widget root = Widget.interfaceCache[34100];
		// The dropdown is found among 34100's children by its type rather than by a fixed id.
		int dropdown = Arrays.stream(root.childIds).filter(id -> Widget.interfaceCache[id] != null && Widget.interfaceCache[id].type == Widget.TYPE_DROPDOWN).findFirst().getAsInt();
		int[] place = click(34100, dropdown, Client.GAME_X, Client.GAME_Y, MouseEvent.BUTTON1);
		// A row is the font's line height plus 4. The press lands below the closed box by its
		// height plus 2, then one row lower.
		int rowHeight = client.fonts[Widget.interfaceCache[dropdown].fontIndex].lineHeight + 4;
		// overlayTextSize is zeroed so the check below can show that the pick did not write to it.
		Client.overlayTextSize = 0;
		press(place[0], place[1] + Widget.interfaceCache[dropdown].height + 2 + rowHeight, MouseEvent.BUTTON1);
		assertEquals("Ancient Magicks", Widget.interfaceCache[dropdown].getOptionSelector().getSelectedText());
		// The kits' spellbook is not the ground items' text size.
		assertEquals(0, Client.overlayTextSize);
	}

	@Test
	void typingGoesIntoTheFocusedField() {
		Client.setInterfaceDisplayed(53400);
		click(53400, 53407, Client.GAME_X, Client.GAME_Y, MouseEvent.BUTTON1);
		// \b is a backspace, so 555, a deletion and then 1 leave 551.
		for (char key : "555\b1".toCharArray()) {
			client.keyTyped(new KeyEvent(client, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key));
		}
		assertEquals("551", Widget.interfaceCache[53407].text);
	}

	/**
	 * Clicks the root's child where the frame draws it, and returns that place.
	 */
	private static int[] click(int rootId, int childId, int rootX, int rootY, int button) {
		Widget root = Widget.interfaceCache[rootId];
		for (int slot = 0; slot < root.childIds.length; slot++) {
			if (root.childIds[slot] == childId) {
				Widget child = Widget.interfaceCache[childId];
				// The +2 moves the press just inside the child's top-left corner.
				int[] place = { rootX + root.childX[slot] + child.offsetX + 2, rootY + root.childY[slot] + child.offsetY + 2 };
				press(place[0], place[1], button);
				return place;
			}
		}
		throw new AssertionError(childId + " is not a child of " + rootId);
	}

	private static void press(int x, int y, int button) {
		MouseEvent event = new MouseEvent(client, MouseEvent.MOUSE_PRESSED, 0,
				button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, button);
		for (MouseListener listener : client.getMouseListeners()) {
			listener.mousePressed(event);
		}
		client.drawFrame();
		client.processGameLoop();
	}
}
