package com.elrilix.client;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The character creator's body-part arrows on the stand-in cache's kits.
 */
class CharacterCreatorTest {

	@TempDir
	Path home;

	@Test
	void arrowsStepAPartThroughItsSelectableKitsAndWrapRound() throws Exception {
		String userHome = System.setProperty("user.home", home.toString());
		try {
			StandInProcess.buildCache();
			Client client = new Client();
			client.openCache();
			Widget.buildAll(client, client.fonts);
			client.loggedIn = true;
			Client.setInterfaceDisplayed(37000);
			// Each part starts on its first selectable kit (kits.txt).
			assertArrayEquals(new int[] { 0, 1, 3, 6, 7, 8, 9 }, client.selectedIdentityKitBodyPartModel);

			// The head's right arrow passes over kit 1 (another part), then over 3 and the non-selectable 4.
			int rightArrow = 37000 + 3 + 7;
			click(client, rightArrow);
			assertEquals(2, client.selectedIdentityKitBodyPartModel[0]);
			click(client, rightArrow);
			assertEquals(5, client.selectedIdentityKitBodyPartModel[0]);
			// Part 1's left arrow on its first kit wraps round to its last, over the female kits.
			click(client, 37000 + 3 + 1);
			assertEquals(16, client.selectedIdentityKitBodyPartModel[1]);
			// No arrow click is sent to the server.
			assertEquals(0, client.stream.position);
		} finally {
			Client.closeAllInterfaces();
			System.setProperty("user.home", userHome);
		}
	}

	@Test
	void aPickedPronounIsShownAndChangesNoSetting() {
		String userHome = System.setProperty("user.home", home.toString());
		try {
			Client client = new Client();
			Widget.buildAll(client, client.fonts);
			client.loggedIn = true;
			Client.setInterfaceDisplayed(37000);
			Client.overlayTextSize = 0;
			Widget dropdown = Widget.interfaceCache[37033];
			int[] place = click(client, dropdown.id);
			press(client, place[0] + 2, place[1] + dropdown.height + 6 + client.fonts[dropdown.fontIndex].lineHeight + 4);
			assertEquals("She/her", dropdown.getOptionSelector().getSelectedText());
			assertEquals(0, Client.overlayTextSize);
		} finally {
			Client.closeAllInterfaces();
			System.setProperty("user.home", userHome);
		}
	}

	/**
	 * Presses the creator's child where the frame draws it, as a user's click arrives, and
	 * returns that place.
	 */
	private static int[] click(Client client, int childId) {
		Widget root = Widget.interfaceCache[37000];
		int slot = 0;
		while (root.childIds[slot] != childId) {
			slot++;
		}
		int x = Client.GAME_X + root.childX[slot], y = Client.GAME_Y + root.childY[slot];
		press(client, x + 2, y + 2);
		return new int[] { x, y };
	}

	private static void press(Client client, int x, int y) {
		MouseEvent event = new MouseEvent(client, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1);
		for (MouseListener listener : client.getMouseListeners()) {
			listener.mousePressed(event);
		}
		client.drawFrame();
		client.processGameLoop();
	}
}
