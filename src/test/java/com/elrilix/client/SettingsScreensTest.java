/*
 * Drives the settings, keybind and dialog interfaces through mouse presses at the positions where
 * the frame lays out their widgets. buildInterfaces runs once, with user.home moved to a temporary
 * folder so the settings and keybind files land there, and with placeholder sprites in place of a
 * cache. click finds a widget by walking the displayed interface's child tree and summing offsets.
 * press sends the event to the client's mouse listeners and then runs one frame and one game-loop
 * cycle. serverOpens feeds packet 97 straight to its handler, and sent packets are read from
 * client.stream.buffer.
 */
package com.elrilix.client;

import com.elrilix.client.content.interfaces.SettingsInterface;
import com.elrilix.client.content.keybinds.KeybindManager;
import com.elrilix.client.content.spawnsearch.ItemAmountDialog;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The settings window, the keybind windows and the dialogs, used with the mouse as the game frame
 * draws them.
 */
class SettingsScreensTest {

	@TempDir
	static Path home;
	private static String userHome;
	private static Client client;

	@BeforeAll
	static void buildInterfaces() throws Exception {
		System.setProperty("java.awt.headless", "true");
		// setProperty returns the previous user.home, which is kept for restoreHome.
		userHome = System.setProperty("user.home", home.toString());
		Files.createDirectories(Path.of(ClientConstants.getCacheDir()));
		client = new Client();
		// Every sprite a 120 x 26 placeholder, the toggle's off and on sprites told apart.
		Client.cacheSprite = new Sprite[4096];
		// Arrays.fill puts one shared Sprite in every slot, and only 2499 and 2500 get their own
		// objects, so assertSame on slot 2500 identifies a toggle's on state.
		Arrays.fill(Client.cacheSprite, new Sprite(120, 26));
		Client.cacheSprite[2499] = new Sprite(15, 15);
		Client.cacheSprite[2500] = new Sprite(15, 15);
		client.buildInterfaces();
		client.loggedIn = true;
	}

	@AfterAll
	static void restoreHome() {
		System.setProperty("user.home", userHome);
	}

	@BeforeEach
	void clearFrame() {
		Client.closeAllInterfaces();
		// Resetting the outgoing stream makes buffer[0] the opcode of the first packet a test
		// sends.
		client.stream.position = 0;
	}

	@Test
	void settingsWindowOpensAndItsChangesAreSavedAndShownAfterARestart() throws Exception {
		Client.tabInterfaceId[11] = 24260;
		// Tab 11 is given interface 24260 and selected, so its button 24264 can be clicked inside
		// the tab area at TAB_X, TAB_Y.
		Client.setTabId(11, true, false);
		click(24260, Client.TAB_X, Client.TAB_Y, 24264);
		assertEquals(48980, Client.getInterfaceDisplayed());
		click(48985);
		// Selecting tab 48985 puts panel 49200 into child slot 4 of the window and moves the
		// selected flag from 48981 to 48985.
		assertEquals(49200, Widget.interfaceCache[48980].childIds[4]);
		assertTrue(Widget.interfaceCache[48985].selected);
		assertFalse(Widget.interfaceCache[48981].selected);

		// Visuals: the x10 damage toggle and the right-click menu dropdown.
		Client.x10Damage = false;
		click(49215);
		assertTrue(Client.x10Damage);
		assertSame(Client.cacheSprite[2500], Widget.interfaceCache[49215].disabledSprite);
		// The toggle writes the settings file at once, as the x10Damage=true line shows.
		assertTrue(Files.readString(Settings.getFile().toPath()).contains("x10Damage=true"));
		pick(49202, 1);
		assertEquals("NEW", Client.contextMenu);

		Client.x10Damage = false;
		Client.contextMenu = "OLD";
		// The statics are reset before reloading the file and rebuilding the interfaces. This
		// checks that the saved values, not the ones in memory, drive what the widgets show.
		Settings.loadSettings();
		client.buildInterfaces();
		assertSame(Client.cacheSprite[2500], Widget.interfaceCache[49215].disabledSprite);
		assertEquals("New (Pre-EOC style)", Widget.interfaceCache[49202].getOptionSelector().getSelectedText());
	}

	@Test
	void settingsClicksGoToTheirControls() {
		// A fixed id comes before the control that has it: the item drag trigger opens its prompt.
		assertTrue(SettingsInterface.handleClick(49390));
		assertEquals(23, Client.inputDialogState);
		// A trigger sends its command: "managebroadcasts".
		assertTrue(SettingsInterface.handleClick(49702));
		assertEquals(60, client.stream.buffer[0]);
		// buffer[0] holds opcode 60, and the command text starts at index 2, one byte later.
		assertEquals("managebroadcasts", new String(client.stream.buffer, 2, 16));
		// The window's close button and the rows' labels are no controls.
		assertFalse(SettingsInterface.handleClick(49005));
		assertFalse(SettingsInterface.handleClick(49663 - 12));

		// Reopened, the window shows the panel of the tab it highlights.
		SettingsInterface.handleClick(49001);
		SettingsInterface.handleClick(24264);
		assertEquals(49050, Widget.interfaceCache[48980].childIds[4]);
		assertTrue(Widget.interfaceCache[48981].selected);

		// Packet 20 sets a player setting and its toggle shows it.
		Client.teleportWarning = false;
		client.inStream.position = 0;
		// The handler reads a big-endian int id and then a byte value from the start of inStream,
		// the way ByteBuffer.wrap writes them.
		ByteBuffer.wrap(client.inStream.buffer).putInt(49656).put((byte) 1);
		Client.getPacketManager().getHandler(20).handle(client, client.inStream, 20);
		assertTrue(Client.teleportWarning);
		assertSame(Client.cacheSprite[2500], Widget.interfaceCache[49665].disabledSprite);
	}

	@Test
	void keybindListOpensFilledAndAddsRemovesAndResets() throws Exception {
		loadDefaultKeybinds();
		serverOpens(54200);
		// Row texts start at 54302 and step by 3 per entry, so entry i is 54302 + 3 * i, and the
		// first default shows the home command.
		assertEquals("CTRL + h - ::home", Widget.interfaceCache[54302].text);
		assertFalse(Widget.interfaceCache[54204].hidden);

		click(54204);
		assertEquals(54100, Client.getInterfaceDisplayed());
		Widget.interfaceCache[54106].text = "k";
		Widget.interfaceCache[54107].text = "yell hi";
		click(54108);
		assertEquals(54200, Client.getInterfaceDisplayed());
		// The new binding is the fifth entry after the four defaults: 54302 + 3 * 4 = 54314.
		assertEquals("CTRL + k - ::yell hi", Widget.interfaceCache[54314].text);

		click(54303);
		// Clicking row button 54303 and then 54228 removes the h binding. Clicking 54205 and then
		// 54228 brings the defaults back: h is in use again, k is gone and the fifth row 54313 is
		// hidden.
		click(54228);
		assertFalse(KeybindManager.isKeyInUse("h"));
		click(54205);
		click(54228);
		assertTrue(KeybindManager.isKeyInUse("h"));
		assertFalse(KeybindManager.isKeyInUse("k"));
		assertTrue(Widget.interfaceCache[54313].hidden);

		// Closing the window takes the focus from its field: typed keys no longer go into it.
		client.setInputFieldFocusOwner(Widget.interfaceCache[54107]);
		click(54202);
		assertEquals(-1, Client.getInterfaceDisplayed());
		String command = Widget.interfaceCache[54107].text;
		type("hi");
		// Empties the chat input box that the typed keys may have reached.
		Client.setChatAreaInputBoxPlayerInput("");
		assertEquals(command, Widget.interfaceCache[54107].text);
	}

	@Test
	void keybindListShowsItsRowsWhenThereAreMoreEntries() throws Exception {
		loadDefaultKeybinds();
		// Starting from the four defaults, f0 through f16 are added, 17 entries, to reach 21. Each
		// onButtonClick(54108) confirms the key and command written into fields 54106 and 54107.
		for (int key = 0; KeybindManager.keybinds.size() < 21; key++) {
			Widget.interfaceCache[54106].text = "f" + key;
			Widget.interfaceCache[54107].text = "command" + key;
			KeybindManager.onButtonClick(54108);
		}
		assertEquals(21, KeybindManager.keybinds.size());
		// f15 is entry index 19 (4 defaults + 15), whose row text id is 54301 + 3 * 19 + 1 =
		// 54359.
		assertEquals("CTRL + f15 - ::command15", Widget.interfaceCache[54301 + 3 * 19 + 1].text);
		assertEquals(54200, Client.getInterfaceDisplayed());
	}

	@Test
	void dialogsOpenAndTheirButtonsAct() {
		serverOpens(36215);
		ItemAmountDialog.selectedItemId = 4151;
		ItemAmountDialog.amount = 1;
		click(36238);
		// Button 36238 raises the amount by 10, from 1 to 11.
		assertEquals("Amount: 11", Widget.interfaceCache[36222].text);
		client.stream.position = 0;
		click(36223);
		// Packet 146 carries the item id and the amount as two big-endian ints after the opcode.
		assertArrayEquals146(4151, 11);
		assertEquals(-1, Client.getInterfaceDisplayed());

		serverOpens(48930);
		// Fields 48936, 48938 and 48940 are each clicked to give them focus and then given text
		// before submitting.
		for (int field = 48936; field <= 48940; field += 2) {
			click(field);
			type("hi");
		}
		client.stream.position = 0;
		click(48931);
		assertEquals(147, client.stream.buffer[0] & 0xff);
		assertEquals(-1, Client.getInterfaceDisplayed());

		serverOpens(50562);
		click(50762);
		type("Nice");
		client.stream.position = 0;
		click(51100);
		assertEquals(149, client.stream.buffer[0] & 0xff);
		// Sending packet 149 also unhides 51200.
		assertFalse(Widget.interfaceCache[51200].hidden);

		serverOpens(59600);
		click(59609);
		int[] children = Widget.interfaceCache[59600].childIds;
		// Button 59609 appends 60300 as the last child of 59600, sets 59610's image and shows
		// 59616.
		assertEquals(60300, children[children.length - 1]);
		assertTrue(Widget.interfaceCache[59610].imagePath.endsWith("gifs/Account-Boosts.gif"));
		assertFalse(Widget.interfaceCache[59616].hidden);
		// The clan settings window takes its ids back.
		serverOpens(60000);
		assertEquals(15, Widget.interfaceCache[60000].childIds.length);
	}

	/**
	 * A first start's keybinds: the four defaults.
	 */
	private static void loadDefaultKeybinds() throws Exception {
		// The list is cleared first so loadKeybinds doesn't add to entries left by an earlier
		// test.
		KeybindManager.keybinds.clear();
		Files.deleteIfExists(Path.of(ClientConstants.getCacheDir(), "keybinds.dat"));
		KeybindManager.loadKeybinds();
	}

	private static void assertArrayEquals146(int item, int amount) {
		ByteBuffer sent = ByteBuffer.wrap(client.stream.buffer);
		// The mask reads the opcode as unsigned, since buffer holds signed bytes and 146 is above
		// 127.
		assertEquals(146, sent.get() & 0xff);
		assertEquals(item, sent.getInt());
		assertEquals(amount, sent.getInt());
	}

	/**
	 * Packet 97 with the interface id.
	 */
	private static void serverOpens(int id) {
		client.inStream.position = 0;
		// putShort writes the id big-endian at index 0, where the handler reads it once position
		// is reset.
		ByteBuffer.wrap(client.inStream.buffer).putShort((short) id);
		Client.getPacketManager().getHandler(97).handle(client, client.inStream, 97);
	}

	private static void type(String text) {
		for (char key : text.toCharArray()) {
			client.keyTyped(new KeyEvent(client, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key));
		}
	}

	/**
	 * Opens the dropdown and clicks its option.
	 */
	private static void pick(int id, int option) {
		int[] place = click(id);
		Widget dropdown = Widget.interfaceCache[id];
		// Option rows start dropdown.height + 6 below the dropdown's top, and each is the font's
		// line height plus 4 tall, so option 1 is pressed one row below the first.
		int rowHeight = client.fonts[dropdown.fontIndex].lineHeight + 4;
		press(place[0] + 2, place[1] + dropdown.height + 6 + rowHeight * option);
	}

	/**
	 * Clicks a widget of the interface shown in the game area.
	 */
	private static int[] click(int id) {
		// Only widgets of the interface in the game area are found this way, and tab widgets need
		// the four-argument form with the tab origin.
		return click(Client.getInterfaceDisplayed(), Client.GAME_X, Client.GAME_Y, id);
	}

	private static int[] click(int rootId, int rootX, int rootY, int id) {
		int[] place = find(rootId, rootX, rootY, id);
		// Pressing 2 pixels right of and below the widget's corner lands inside its bounds.
		press(place[0] + 2, place[1] + 2);
		return place;
	}

	private static int[] find(int containerId, int x, int y, int id) {
		Widget container = Widget.interfaceCache[containerId];
		for (int slot = 0; slot < container.childIds.length; slot++) {
			Widget child = Widget.interfaceCache[container.childIds[slot]];
			// Hidden children are skipped, so nothing under a hidden container can be clicked, and
			// a container that lists itself is not walked again.
			if (child == null || child.hidden || child == container) {
				continue;
			}
			int childX = x + container.childX[slot] + child.offsetX;
			// A container's scroll position moves all of its children up by that many pixels.
			int childY = y + container.childY[slot] + child.offsetY - container.scrollPosition;
			int[] place = child.id == id ? new int[] { childX, childY }
					: child.type == Widget.TYPE_CONTAINER && child.childIds != null ? find(child.id, childX, childY, id) : null;
			if (place != null) {
				return place;
			}
		}
		return null;
	}

	private static void press(int x, int y) {
		MouseEvent event = new MouseEvent(client, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
				MouseEvent.BUTTON1);
		for (MouseListener listener : client.getMouseListeners()) {
			listener.mousePressed(event);
		}
		// Drawing a frame and running a game-loop cycle after the press lets the client act on it
		// as it would during play.
		client.drawFrame();
		client.processGameLoop();
	}
}
