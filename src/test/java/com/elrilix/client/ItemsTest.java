/*
 * Runs start-up's loading steps against a temporary home and the cache that
 * StandInProcess.buildCache writes, then checks item definitions and the packets, menus and input
 * that use items. Most tests start a StandInProcess game server with a script of packets and log
 * in a new Client through logIn. logIn replaces the shared client and polls processPackets until
 * the test's condition holds. Input is then driven with press and type. place walks nested
 * containers to find where a widget is drawn, and tests call processPackets before reading
 * server.output().
 */
package com.elrilix.client;

import com.elrilix.client.content.mysterybox.MysteryBoxRoller;
import com.elrilix.client.content.spawnsearch.ItemAmountDialog;
import com.elrilix.client.content.spawnsearch.ItemSearchPopup;
import com.elrilix.client.content.spawnsearch.SpawnSearchPanel;
import com.elrilix.client.content.xml.XmlLoader;
import com.elrilix.client.integration.GroundItemBridge;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Items as start-up loads them from the stand-in cache, and the packets and input that use them.
 */
class ItemsTest {

	@TempDir
	static Path home;
	private static String userHome;
	private static Client client;

	@BeforeAll
	static void startUpWithTheStandInCache() throws Exception {
		System.setProperty("java.awt.headless", "true");
		userHome = System.setProperty("user.home", home.toString());
		StandInProcess.buildCache();
		Config.liveGameHost = "127.0.0.1";
		// What start-up reads (its background tasks left out, as they keep the first home they see).
		client = new Client();
		XmlLoader.loadConfig();
		ItemPrice.loadItemPrices();
		client.openCache();
		Widget.buildAll(client, client.fonts);
	}

	@AfterAll
	static void restore() {
		System.setProperty("user.home", userHome);
	}

	@Test
	void definitionsLoadAndTheConfiguratorRuns() {
		assertEquals(16016, ItemDefinition.count);
		assertEquals("Abyssal whip", ItemDefinition.getDefinition(4151).name);
		// 14634 copies 9771, then takes its own name and models.
		ItemDefinition cape = ItemDefinition.getDefinition(14634);
		assertEquals("Agility master cape", cape.name);
		assertEquals("Wear", cape.inventoryOptions[1]);
		assertEquals(64021, cape.inventoryModel);
		assertEquals(799, ItemDefinition.getDefinition(14516).notedTemplate);
		// 16015 shows the first model of NPC 1673.
		assertEquals(6652, ItemDefinition.getDefinition(16015).inventoryModel);
	}

	@Test
	void compactAmountKeepsOneDecimalOfThousands() {
		assertEquals("1.5k", MiscUtils.formatCompact(1500));
	}

	@Test
	void itemMenuListsItsOptionsAndSendsThePick() throws Exception {
		// Each script line is one packet: an opcode, its framing, then typed fields such as
		// short:23283.
		try (StandInProcess server = StandInProcess.gameServer("97 fixed short:23283\n53 short short:23305 short:1 byte:1 shortLEA:380\n"
				+ "8 fixed int:39152 short:4152\n")) {
			// logIn returns once 39152 shows item 4151, after packet 8 carrying 4152 has been
			// handled.
			logIn(server, () -> Widget.interfaceCache[39152].mediaId == 4151);
			// 8 shows a note as its item, through the definition's note template and view.
			assertEquals(560, Widget.interfaceCache[39152].modelZoom);
			assertEquals(280, Widget.interfaceCache[39152].modelRotationX);
			// place gives where 23305 is drawn inside 23283, and a right-press 5 pixels inside it
			// opens its menu.
			int[] slot = place(23283, 23305, Client.GAME_X, Client.GAME_Y);
			press(slot[0] + 5, slot[1] + 5, MouseEvent.BUTTON3);
			// The last menu row added holds Eat, and the row before it holds Drop.
			assertEquals("Eat <col=ff9040>Lobster", client.menuActionName[client.menuActionRow - 1]);
			assertEquals("Drop <col=ff9040>Lobster", client.menuActionName[client.menuActionRow - 2]);
			// A press 24 pixels lower picks Eat, as option 0 in the 149 bytes shows.
			press(slot[0] + 5, slot[1] + 5 + 24, MouseEvent.BUTTON1);
			client.processPackets();
			// 149: the size of the option and the name, the option (0, Eat), the name, the slot, the container
			assertTrue(server.output().contains("client packet 149 size 8: 00 45 61 74 0a 00 5b 09"));
		}
	}

	@Test
	void groundItemsAreOrderedByPriceAndStackSize() throws Exception {
		// byte:53 is 0x35, tile offset (3, 5) from the chunk origin, so all four items share one
		// tile.
		try (StandInProcess server = StandInProcess.gameServer("85 fixed short:16 short:24\n44 fixed shortA:1511 short:1 byte:53\n"
				+ "44 fixed shortA:40000 short:1 byte:53\n44 fixed shortA:995 short:60000 byte:53\n44 fixed shortA:4151 short:1 byte:53\n")) {
			logIn(server, () -> GroundItemBridge.snapshot().length == 4);
			// Coins at 1 each outweigh logs at 100 only as a stack; id 40000 has no price.
			Object[] items = GroundItemBridge.snapshot();
			assertEquals("Abyssal whip", ((Object[]) items[0])[2]);
			// Each snapshot row begins with the id, the amount, the name and a long total. 60000
			// coins at 1 each give 60000L.
			assertArrayEquals(new Object[] { 995, 60000, "Coins", 60000L }, Arrays.copyOf((Object[]) items[1], 4));
			assertEquals("Logs", ((Object[]) items[2])[2]);
			assertEquals(40000, ((Object[]) items[3])[0]);
		}
	}

	@Test
	void spawnPanelAndItemSearchListTypedMatchesAndAPickSendsTheAmount() throws Exception {
		// Two ids, 4151 and 4152, are sent.
		try (StandInProcess server = StandInProcess.gameServer("12 short short:2 short:2 short:4151 short:4152\n")) {
			logIn(server, () -> SpawnSearchPanel.isOpen);
			type("whip");
			// The note is spawnable too, but it is listed as its item.
			assertEquals(1, SpawnSearchPanel.resultCount);
			assertEquals(4151, SpawnSearchPanel.resultIds[0]);
			// The cell's lower edge, drawn highlighted, takes its menu too.
			press(60, 398, MouseEvent.BUTTON3);
			assertEquals("Spawn 1", client.menuActionName[client.menuActionRow - 1]);
			press(600, 100, MouseEvent.BUTTON1);
			press(60, 375, MouseEvent.BUTTON3);
			assertEquals("Spawn 1", client.menuActionName[client.menuActionRow - 1]);
			press(60, 375 + 19 + 2 * 15 + 5, MouseEvent.BUTTON1);
			client.processPackets();
			// 10 37 is item 4151 and 0a is an amount of 10.
			assertTrue(server.output().contains("client packet 146 size 16: 00 00 10 37 00 00 00 0a 00 00 00 00 00 00 00 00"));

			// The amount dialog's search button opens the item-search popup in the chat area.
			SpawnSearchPanel.isOpen = false;
			// The button handler is called directly rather than through a click.
			ItemAmountDialog.handleButton(36217);
			type("logs");
			assertArrayEquals(new int[] { 1511, 1512 }, Arrays.copyOf(ItemSearchPopup.resultIds, ItemSearchPopup.resultCount));
			// The press at (100, 350) picks the logs: the dialog closes, 36221 shows their name,
			// and 146 carries 05 e7, which is 1511.
			press(100, 350, MouseEvent.BUTTON1);
			assertFalse(ItemAmountDialog.amountOpen);
			assertEquals("Logs", Widget.interfaceCache[36221].text);
			client.processPackets();
			assertTrue(server.output().contains("client packet 146 size 16: 00 00 05 e7 00 00 00 01 00 00 00 00 00 00 00 00"));
		}
	}

	@Test
	void mysteryBoxRollStopsWithTheWinnerUnderTheMarker() throws Exception {
		try (StandInProcess server = StandInProcess.gameServer("97 fixed short:39100\n119 short short:6199 short:4151 long:1 string:whip\n")) {
			logIn(server, () -> MysteryBoxRoller.rolling);
			Widget reel = Widget.interfaceCache[39152];
			assertFalse(reel.hidden);
			// Up to 400 game loop passes give the reel time to stop, and the assertion after the
			// loop checks that it did.
			for (int cycle = 0; cycle < 400 && MysteryBoxRoller.rolling; cycle++) {
				client.processGameLoop();
			}
			assertFalse(MysteryBoxRoller.rolling);
			// The marker's centre is its left edge plus half the width of sprite 2381. The slot is
			// that centre minus 16, the reel's left edge and its scroll, divided by one cell of 32
			// pixels plus the spacing, then rounded.
			int markerCentre = place(39100, 39114, 0, 0)[0] + Client.cacheSprite[2381].width / 2;
			int slot = Math.round((markerCentre - 16 - place(39100, 39152, 0, 0)[0] - reel.scrollPosition) / (32f + reel.itemSpacingX));
			assertEquals(35, slot);
			assertEquals(4152, reel.inventoryItemIds[slot]);
			// The table's last entry is rolled too.
			assertTrue(Arrays.stream(reel.inventoryItemIds).anyMatch(id -> id == 1512));
		}
	}

	private static void logIn(StandInProcess server, BooleanSupplier arrived) throws InterruptedException {
		Config.PORT = server.port;
		client = new Client();
		client.myUsername = "tester";
		client.myPassword = "secret";
		client.login();
		// The login message becomes the failure text if login does not succeed.
		assertTrue(client.isLoggedIn(), client.loginMessage);
		long deadline = System.currentTimeMillis() + 5000;
		// processPackets runs every 20 ms until the condition holds, and the test fails after five
		// seconds.
		while (!arrived.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < deadline, "timed out");
			client.processPackets();
			Thread.sleep(20);
		}
	}

	/**
	 * Where the frame draws the widget, with the root at (x, y).
	 */
	private static int[] place(int rootId, int targetId, int x, int y) {
		Widget root = Widget.interfaceCache[rootId];
		// A widget with null childIds ends the search at that level with null.
		for (int slot = 0; root.childIds != null && slot < root.childIds.length; slot++) {
			Widget child = Widget.interfaceCache[root.childIds[slot]];
			int childX = x + root.childX[slot] + child.offsetX, childY = y + root.childY[slot] + child.offsetY;
			// A container is searched with its own drawn position as the origin. A container that
			// lists itself is skipped so the walk does not recurse forever.
			int[] found = child.id == targetId ? new int[] { childX, childY }
					: child.id != rootId && child.type == Widget.TYPE_CONTAINER ? place(child.id, targetId, childX, childY) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void type(String text) {
		for (char key : text.toCharArray()) {
			client.keyTyped(new KeyEvent(client, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key));
		}
	}

	/**
	 * Same as the press in the interface tests: every mouse listener gets the event, then one
	 * frame is drawn and one game loop pass runs.
	 */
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
