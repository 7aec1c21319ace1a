/*
 * Connects a new Client to a loopback ServerSocket before each test, writes one server packet at a
 * time into the accepted socket, and checks the client fields and static state that the parser
 * leaves. connect marks the client logged in and gives it a Player, and close shuts both socket
 * ends and the listener. receive frames each packet by the size the packet manager registers for
 * its opcode. It then polls PacketParser.parsePacket until a packet is handled. Static state such
 * as friendsCount and interfaceCache entries outlives a single Client, so tests set or reset what
 * they read.
 */
package com.elrilix.client;

import com.elrilix.client.content.account.StaffRank;
import com.elrilix.client.dropdown.DropdownOption;
import com.elrilix.client.integration.ChatBridge;
import com.elrilix.client.integration.PresetsBridge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Packets sent over a socket leave their state in the client, one test per job of the game's
 * packets.
 */
class HandlerStateTest {

	private ServerSocket server;
	private Socket serverSide;
	private OutputStream toClient;
	private Client client;

	@BeforeEach
	void connect() throws IOException {
		System.setProperty("java.awt.headless", "true");
		client = new Client();
		// Port 0 asks the system for any free port, and a backlog of 1 is enough for the single
		// connection.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		client.socketStream = new SocketStream(new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()));
		// The client socket is already connected and queued, so accept returns at once instead of
		// blocking.
		serverSide = server.accept();
		toClient = serverSide.getOutputStream();
		client.loggedIn = true;
		Client.myPlayer = new Player();
	}

	@AfterEach
	void close() throws IOException {
		client.socketStream.close();
		serverSide.close();
		server.close();
	}

	@Test
	void interfacesOpenAndClose() throws Exception {
		// 248: main 37300 (short, low byte + 128), inventory overlay 5063
		receive(248, 0x91, 0xb4 + 128 & 0xff, 0x13, 0xc7);
		// 0x91 << 8 is 37120, and adding 0xb4 gives 37300. 0xb4 + 128 is masked to 0x34, so the
		// parser subtracts 128 back. 0x13c7 is 5063.
		assertEquals(37300, Client.getInterfaceDisplayed());
		assertEquals(5063, Client.getInvOverlayInterfaceID());
		// Opcode 219 carries no fields, so its registered size must be 0 or variable for receive
		// to frame it.
		receive(219);
		assertEquals(-1, Client.getInterfaceDisplayed());
		assertEquals(-1, Client.getInvOverlayInterfaceID());
	}

	@Test
	void openedInterfaceIsDrawnInTheFrame() throws Exception {
		// Text widget 5001 is drawn in red 0xff0000 at (10, 10) inside 5000, so any pure red pixel
		// in the frame shows the interface was drawn.
		Widget root = Widget.addInterface(5000);
		root.setChildCount(1);
		root.setChild(0, 5001, 10, 10);
		Widget.addText(5001, "Hello", client.fonts, 1, 0xff0000, false);
		// 97: interface 5000
		receive(97, 0x13, 0x88);
		client.drawFrame();
		assertTrue(Arrays.stream(client.gameScreen.pixels).anyMatch(pixel -> pixel == 0xff0000));
	}

	@Test
	void textLandsOnItsWidget() throws Exception {
		// The handler writes into an existing cache entry, so one is placed at 6970 first. 0x1b <<
		// 8 plus 0x3a is 6970.
		Widget.interfaceCache[6970] = new Widget();
		// 126: the text, then the id 6970 with its low byte + 128
		receive(126, "Dig near the tree", 0x1b, 0x3a + 128);
		assertEquals("Dig near the tree", Widget.interfaceCache[6970].text);
	}

	@Test
	void shownOrbsKeepTheirLabels() throws Exception {
		for (int i = 0; i < 9; i++) {
			// Index 0 maps to orb 5382 and 1 to 8 map to 35001 to 35008. The labels sit at 35009
			// to 35017, one per orb.
			Widget.interfaceCache[i == 0 ? 5382 : 35000 + i] = new Widget();
			Widget.interfaceCache[35009 + i] = new Widget();
		}
		// Only 5382 and 35001 hold items, so the first two labels show and the third stays hidden.
		Widget.interfaceCache[5382].inventoryItemIds = new int[] { 996 };
		Widget.interfaceCache[35001].inventoryItemIds = new int[] { 996, 996 };
		// 9: state 1 shows the orbs holding items, each with the next label
		receive(9, 1);
		assertFalse(Widget.interfaceCache[35009].hidden);
		assertFalse(Widget.interfaceCache[35010].hidden);
		assertTrue(Widget.interfaceCache[35011].hidden);
	}

	@Test
	void emptyOptionListShowsThePlaceholder() throws Exception {
		// The dropdown starts with two options so that emptying it can be seen.
		Widget.addDropdown(5100, 100, false, false, 0, 0, 0, 0, 0, client.fonts, new String[] { "+44", "+1" },
				DropdownOption.F_KEY_SELECTION);
		// 120: widget 5100 as an int, no options
		receive(120, 0, 0, 0x13, 0xec, 0);
		// The bytes 0, 0, 0x13, 0xec form the big-endian int 5100, and the trailing 0 is the
		// option count.
		assertEquals(0, Widget.interfaceCache[5100].getOptionSelector().getOptions().length);
		assertEquals("Select an option", Widget.interfaceCache[5100].getOptionSelector().getSelectedText());
		assertEquals(0, Widget.interfaceCache[5100].getOptionSelector().getHeight());
	}

	@Test
	void tabInterfaceAndOpenTab() throws Exception {
		// 71: interface 2449 on tab 6 (+ 128); 106: tab 4, negated
		receive(71, 0x09, 0x91, 6 + 128);
		// -4 & 0xff sends 252, which the handler turns back into tab 4. In the 71 packet, 0x09 <<
		// 8 plus 0x91 gives 2449.
		receive(106, -4 & 0xff);
		assertEquals(2449, Client.tabInterfaceId[6]);
		assertEquals(4, Client.getTabId());
	}

	@Test
	void gameMessageGoesToTheChatBoxAndPresetResultToItsBridge() throws Exception {
		// drain empties what earlier tests left in the bridge, so the count below covers only
		// these two messages.
		ChatBridge.drain();
		receive(253, "Welcome to Elrilix.");
		receive(253, "presetresult ok saved");
		// The preset line went to PresetsBridge without being added to chat, because the welcome
		// line is still in slot 0.
		assertEquals("Welcome to Elrilix.", client.chatMessages[0]);
		assertEquals(1, ChatBridge.drain().length);
		assertEquals(Boolean.TRUE, PresetsBridge.consumeResult()[0]);
	}

	@Test
	void friendStateAndIgnoredSender() throws Exception {
		// These counts are static, so they are reset to keep earlier tests from shifting the
		// friend slots.
		Client.friendsCount = 0;
		Client.ignoreCount = 0;
		// Status 1 then 0 for the same name leaves one friend, not two, and the change to 0 adds
		// the logout line to chat.
		receive(50, 1, "alice:split:Alice");
		receive(50, 0, "alice:split:Alice");
		assertEquals(1, Client.friendsCount);
		assertEquals(0, client.friendsNodeIds[0]);
		assertEquals("Alice has logged out.", client.chatMessages[0]);
		// 196 from an ignored sender is dropped, from anyone else shown
		receive(214, "bob:split:Bob");
		// A rank byte of 0 and two zero bytes come before the text. The ignored sender's line is
		// dropped, so Carol's line is newest and Alice's logout moves only to slot 1.
		receive(196, 0, 0, 0, "Bob:split:spam");
		receive(196, 0, 0, 0, "Carol:split:hello");
		assertEquals("hello", client.chatMessages[0]);
		assertEquals("Alice has logged out.", client.chatMessages[1]);
		// A senior moderator, above a moderator, is shown even when ignored.
		receive(196, StaffRank.SENIOR_MODERATOR.ordinal(), 0, 0, "Bob:split:warning");
		assertEquals("warning", client.chatMessages[0]);
	}

	@Test
	void titledInputPrompt() throws Exception {
		// A leftover amount is set so the test can see the prompt clear the input.
		client.amountOrNameInput = "12";
		receive(188, "Enter the bank search");
		assertEquals("Enter the bank search", client.inputTitle);
		assertEquals(2, Client.inputDialogState);
		assertEquals("", client.amountOrNameInput);
	}

	@Test
	void skillLevelFromExperience() throws Exception {
		// 134: skill 3, 1154 xp little-endian, level 9
		receive(134, 3, 0x82, 0x04, 0, 0, 9);
		// 0x82, 0x04 little-endian is 0x0482, which is 1154.
		assertEquals(1154, client.skillExperience[3]);
		assertEquals(9, client.baseSkillLevel[3]);
		assertEquals(10, client.maxStats[3]);
	}

	@Test
	void varpFromServerIsRestoredByResync() throws Exception {
		// 36: varp 300 (little-endian) set to 1
		receive(36, 0x2c, 0x01, 1);
		// 0x2c, 0x01 little-endian is 0x012c, which is 300.
		assertEquals(1, client.variousSettings[300]);
		// The local value is cleared so the test can see 68 put back the value the server set.
		client.variousSettings[300] = 0;
		receive(68);
		assertEquals(1, client.variousSettings[300]);
	}

	@Test
	void objectSpawnsAtTheChunkOrigin() throws Exception {
		// 85: chunk origin y 16, x 24; 151: tile +3,+5 (+128), object 1530 little-endian, type 10
		// rotation 1 sent as 128 - 41
		receive(85, 0, 16, 0, 24);
		receive(151, 0x35 + 128, 0xfa, 0x05, 128 - 41);
		// The last byte is sent as 128 minus the value. 41 splits into type 41 >> 2 = 10 and
		// rotation 41 & 3 = 1.
		SceneObject object = (SceneObject) client.objects.getFirst();
		assertEquals(27, object.tileX);
		assertEquals(21, object.tileY);
		assertEquals(1530, object.objectId);
		assertEquals(10, object.type);
		assertEquals(1, object.rotation);
		assertEquals(2, object.shape);
	}

	@Test
	void groundItemsOrderedByValueAndRemovedById(@TempDir Path home) throws Exception {
		// Prices are read from the cache directory under user.home, so the home is swapped only
		// for the load and restored in finally.
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		try {
			Path prices = Path.of(ClientConstants.getCacheDir(), "prices.dat");
			Files.createDirectories(prices.getParent());
			// The whip (4151) is priced at 500 coins and the logs (1511) at 10, which sets the
			// value order checked below.
			Files.writeString(prices, "[{\"id\":1511,\"coinsValue\":10},{\"id\":4151,\"coinsValue\":500}]");
			ItemPrice.loadItemPrices();
		} finally {
			System.setProperty("user.home", userHome);
		}
		receive(85, 0, 16, 0, 24);
		// 44: item (low byte + 128), amount, tile +3,+5
		receive(44, 0x05, 0xe7 + 128 & 0xff, 0, 1, 0x35);
		receive(44, 0x10, 0x37 + 128 & 0xff, 0, 1, 0x35);
		GroundItemList tile = client.groundArray[0][27][21];
		assertEquals(4151, ((GroundItem) tile.getFirst()).itemId);
		assertEquals(1511, ((GroundItem) tile.getNext()).itemId);
		assertEquals(4151, client.landScape.getGroundItem(0, 27, 21).itemId);
		// 156: tile (+ 128), item, amount
		receive(156, 0x35 + 128, 0x10, 0x37, 0, 0, 0, 1);
		// After 4151 is removed, the logs are the only entry, and the landscape's ground item is
		// that same object.
		assertSame(tile.getFirst(), client.landScape.getGroundItem(0, 27, 21));
		assertEquals(1511, ((GroundItem) tile.getFirst()).itemId);
		assertNull(tile.getNext());
	}

	@Test
	void npcWearsItem() throws Exception {
		Npc npc = new Npc();
		npc.itemTable = new ItemTable();
		npc.itemTable.slotModels = new int[12];
		client.npcArray[5] = npc;
		// The definition's male model is set so that the worn slot has a known value to copy.
		ItemDefinition.getDefinition(4151).maleModel = 5409;
		// 29: npc 5, item 4151, slot 3
		receive(29, 0, 5, 0x10, 0x37, 3);
		// Npc 0, 5 is the short 5, and 0x10, 0x37 is item 4151. The last byte is the slot.
		assertEquals(5409, npc.itemTable.slotModels[3]);
	}

	@Test
	void cameraShakeAndReset() throws Exception {
		// 35: effect 2, amplitude 10, frequency 20, duration 30
		receive(35, 2, 10, 20, 30);
		assertTrue(client.cameraEffectEnabled[2]);
		assertArrayEquals(new int[] { 10, 20, 30 }, new int[] { client.cameraEffectAmplitude[2],
				client.cameraEffectFrequency[2], client.cameraEffectDuration[2] });
		// Cutscene mode is set by hand so that 107 can be seen clearing it along with the camera
		// effect.
		client.inCutsceneMode = true;
		receive(107);
		assertFalse(client.cameraEffectEnabled[2]);
		assertFalse(client.inCutsceneMode);
	}

	/**
	 * Sends a packet framed by its registered size: numbers are single bytes, strings end with
	 * byte 10. Then parses it.
	 */
	private void receive(int opcode, Object... fields) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (Object field : fields) {
			if (field instanceof String) {
				body.write(((String) field).getBytes(StandardCharsets.ISO_8859_1));
				body.write(10);
			} else {
				body.write((Integer) field);
			}
		}
		// getSize gives -1 for a one-byte length prefix and -2 for a two-byte prefix. Any other
		// size is fixed: it is checked against the body and not sent.
		int size = Client.getPacketManager().getSize(opcode);
		toClient.write(opcode);
		if (size == -1) {
			toClient.write(body.size());
		} else if (size == -2) {
			// The high byte goes first. OutputStream.write keeps only the low 8 bits of each int.
			toClient.write(body.size() >> 8);
			toClient.write(body.size());
		} else {
			assertEquals(size, body.size(), "declared size of " + opcode);
		}
		body.writeTo(toClient);
		toClient.flush();
		// The bytes reach the client over the socket, so parsePacket is polled every 5 ms until it
		// returns true. The test fails if two seconds pass first.
		long deadline = System.currentTimeMillis() + 2000;
		while (!PacketParser.parsePacket()) {
			assertTrue(System.currentTimeMillis() < deadline, "packet " + opcode + " not handled");
			Thread.sleep(5);
		}
	}
}
