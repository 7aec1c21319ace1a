package com.elrilix.client;

import com.elrilix.client.content.spawnsearch.ItemAmountDialog;
import com.elrilix.client.integration.ChatBridge;
import com.elrilix.client.overlay.OverlayTimer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The chat box, its prompts and the status overlays, through the client's game loop and keys
 * against stubs/gameserver/GameServerStandIn.java.
 */
class ChatBoxTest {

	@BeforeAll
	static void pointAtStandIn() {
		System.setProperty("java.awt.headless", "true");
		Config.liveGameHost = "127.0.0.1";
	}

	@Test
	void typedLinesAreSentAndAnIgnoredSenderIsNotShown() throws Exception {
		// Packet 214 names the sender to ignore, then two 196 chat packets follow, Bob's that must
		// not show and Carol's that must.
		String script = "214 short string:\"bob:split:Bob\"\n196 short byte:0 byte:0 byte:0 string:\"Bob:split:spam\"\n"
				+ "196 short byte:0 byte:0 byte:0 string:\"Carol:split:hello\"\n";
		try (StandInProcess server = StandInProcess.gameServer(script)) {
			Client client = loggedIn(server);
			// Carol's line comes after Bob's in the script, so once it shows, Bob's has been
			// handled too.
			cycleUntil(client, () -> "hello".equals(client.chatMessages[0]));
			assertFalse(Arrays.asList(client.chatMessages).contains("spam"));
			// Empties the bridge so the next drain holds only the player's own line.
			ChatBridge.drain();
			// A line starting with :: goes as packet 60 without the colons, a plain line as packet
			// 4; the bytes are the text plus 0a, so home is 68 6f 6d 65 0a, size 5.
			type(client, "::home\nhi all\n");
			client.processPackets();
			String printed = server.output();
			assertTrue(printed.contains("client packet 60 size 5: 68 6f 6d 65 0a"), printed);
			assertTrue(printed.contains("client packet 4 size 7: 68 69 20 61 6c 6c 0a"), printed);
			Object[] own = (Object[]) ChatBridge.drain()[0];
			assertEquals("hi all", own[3]);
			assertEquals("tester", own[2]);
			assertEquals(Boolean.TRUE, own[6]);
		}
	}

	@Test
	void amountPromptSendsTheTypedNumber() throws Exception {
		// Packet 187 opens the amount prompt, state 2; typing 12 and Enter sends packet 208 with
		// the amount as four big-endian bytes, 00 00 00 0c.
		try (StandInProcess server = StandInProcess.gameServer("187 fixed\n")) {
			Client client = loggedIn(server);
			cycleUntil(client, () -> Client.inputDialogState == 2);
			type(client, "12\n");
			client.processPackets();
			assertEquals(0, Client.inputDialogState);
			String printed = server.output();
			assertTrue(printed.contains("client packet 208 size 4: 00 00 00 0c"), printed);
		}
	}

	@Test
	void updateCountdownRunsAndTimerMessageStartsATimer() throws Exception {
		OverlayTimer.entries.clear();
		// Packet 114 starts the system update countdown; packet 253 carries the text that starts
		// an overlay timer.
		try (StandInProcess server = StandInProcess.gameServer("114 fixed shortLE:10 byte:0\n253 byte string:\"overlaytimer 694 30\"\n")) {
			Client client = loggedIn(server);
			cycleUntil(client, () -> !OverlayTimer.entries.isEmpty());
			int left = client.systemUpdateCycle;
			client.processGameLoop();
			// One more loop must lower the countdown by exactly one.
			assertTrue(left < 300 && client.systemUpdateCycle == left - 1, left + " then " + client.systemUpdateCycle);
			assertEquals(1, OverlayTimer.entries.size());
			// The vengeance timer's widget is not built: drawing it must still go on.
			Sprite[] sprites = Client.cacheSprite;
			// Every slot gets a 1x1 sprite so drawing finds none missing; the real array is put
			// back after the draw.
			Client.cacheSprite = new Sprite[4096];
			Arrays.fill(Client.cacheSprite, new Sprite(1, 1));
			Client.overlayTimers = true;
			Client.vengCooldown = false;
			client.drawFrame();
			Client.overlayTimers = false;
			Client.cacheSprite = sprites;
			assertTrue(Client.vengCooldown);
		}
	}

	@Test
	void chatLineReadsByItsType() {
		// sendMessage puts the newest line at index 0, so chatLine reads them back in reverse:
		// type 2 shows the sender, 3 From, 6 To, and 16 the clan name in brackets.
		Client client = new Client();
		client.clanname = "Helpers";
		client.sendMessage("Welcome.", 0, "", "");
		client.sendMessage("Alice has logged in.", 5, "", "Alice");
		client.sendMessage("psst", 3, "Bob", "Bob");
		client.sendMessage("hey", 6, "Bob", "Bob");
		client.sendMessage("anyone?", 16, "Carol", "Carol");
		client.sendMessage("hi", 2, "tester", "tester");
		assertArrayEquals(new String[] { "tester: hi", "[Helpers] Carol: anyone?", "To Bob: hey", "From Bob: psst", "Alice has logged in.",
				"Welcome." }, new String[] { client.chatLine(0), client.chatLine(1), client.chatLine(2), client.chatLine(3),
						client.chatLine(4), client.chatLine(5) });
	}

	@Test
	void promptTakesKeysByItsState() {
		Client client = new Client();
		client.loggedIn = true;
		Client.myPlayer = new Player();
		// A name prompt sends the name, with packet 5.
		Client.inputDialogState = 1;
		type(client, "Al!\n");
		// Packet 5 carries a length then the text: the ! is dropped, leaving A, l and the newline
		// 10, length 3.
		assertArrayEquals(new byte[] { 5, 3, 'A', 'l', 10 }, sent(client));
		// An amount prompt takes digits only.
		Client.inputDialogState = 2;
		type(client, "1x2\n");
		// The x is dropped, so 1x2 becomes 12, sent as 00 00 00 0c.
		assertArrayEquals(new byte[] { (byte) 208, 0, 0, 0, 12 }, sent(client));
		// The settings prompts and Escape close without sending.
		Client.displayInputBox(24, "Pick a number");
		type(client, "5\n");
		Client.inputDialogState = 2;
		type(client, "7\u001b");
		assertEquals(0, Client.inputDialogState);
		assertEquals(0, client.stream.position);
		// With no prompt the keys go to the chat line.
		type(client, "7\n");
		assertArrayEquals(new byte[] { 4, 2, '7', 10 }, sent(client));
		// Ctrl+J is a keybind, not an Enter that sends the line.
		type(client, "8");
		// Enter with Ctrl held must not send the pending 8; the backspace after it clears that 8
		// from the line.
		client.keyTyped(new KeyEvent(client, KeyEvent.KEY_TYPED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_UNDEFINED, '\n'));
		assertEquals(0, client.stream.position);
		type(client, "\b");
		// The amount dialog's prompts add to or take from its amount and show it.
		Widget.buildAll(client, client.fonts);
		ItemAmountDialog.selectedItemId = 4151;
		ItemAmountDialog.amount = 1;
		// 36240 is add X (36230 + 2·5) and 36234 is remove X (36230 + 2·2), so the amount goes 1 +
		// 5 − 2 = 4.
		ItemAmountDialog.handleButton(36240);
		type(client, "5\n");
		ItemAmountDialog.handleButton(36234);
		type(client, "2\n");
		assertEquals("Amount: 4", Widget.interfaceCache[36222].text);
	}

	/**
	 * Rewinds the stream after copying, so each call returns only the bytes queued since the last
	 * one.
	 */
	private static byte[] sent(Client client) {
		byte[] sent = Arrays.copyOf(client.stream.buffer, client.stream.position);
		client.stream.position = 0;
		return sent;
	}

	/**
	 * Each char becomes a KEY_TYPED event with no modifiers; \n, \b and the escape character act
	 * as Enter, Backspace and Escape.
	 */
	private static void type(Client client, String keys) {
		for (char key : keys.toCharArray()) {
			client.keyTyped(new KeyEvent(client, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key));
		}
	}

	private static Client loggedIn(StandInProcess server) {
		Config.PORT = server.port;
		Client client = new Client();
		client.myUsername = "tester";
		client.myPassword = "secret";
		client.login();
		assertTrue(client.isLoggedIn(), client.loginMessage);
		// inputDialogState is static, so it is reset so that no prompt from an earlier test takes
		// this test's keys.
		Client.inputDialogState = 0;
		return client;
	}

	/**
	 * Runs the game loop every 20 ms until the condition holds, for up to 5 seconds.
	 */
	private static void cycleUntil(Client client, BooleanSupplier condition) throws InterruptedException {
		// Fails with timed out instead of hanging when the server's packets never bring the
		// expected state.
		long deadline = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < deadline, "timed out");
			client.processGameLoop();
			Thread.sleep(20);
		}
	}
}
