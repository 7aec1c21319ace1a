/*
 * Logs a Client into a scripted game-server process and checks what each side sees.
 * StandInProcess.gameServer starts the process with one script line per packet to send and reports
 * its port. loggedIn copies that port into Config.PORT before Client.login, so it must be set
 * before every login. cycleUntil then calls processPackets every 20 ms until the client shows the
 * expected state. server.output() returns the lines the process printed, such as the credentials
 * and the client packets it received.
 */
package com.elrilix.client;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Logs in against stubs/gameserver/GameServerStandIn.java.
 */
class LoginTest {

	@BeforeAll
	static void pointAtStandIn() {
		System.setProperty("java.awt.headless", "true");
		// The scripted server runs on this machine, so the client's game host is set to the
		// loopback address once for all tests.
		Config.liveGameHost = "127.0.0.1";
	}

	@Test
	void acceptedLoginEntersTheGameReceivesAndSends() throws Exception {
		try (StandInProcess server = StandInProcess.gameServer("253 byte string:\"Welcome to Elrilix.\"\n")) {
			Client client = loggedIn(server, "tester");
			// Each cycle reads the packets that arrived; the 253 opcode comes through the cipher.
			cycleUntil(client, () -> "Welcome to Elrilix.".equals(client.chatMessages[0]));

			client.sendCommandPacket("::yellall");
			client.processPackets();
			String printed = server.output();
			assertTrue(printed.contains("username tester password secret"), printed);
			// Packet 60 carries the command text without its leading "::": its eight bytes are
			// yellall followed by a 0a newline.
			assertTrue(printed.contains("client packet 60 size 8: 79 65 6c 6c 61 6c 6c 0a"), printed);
		}
	}

	@Test
	void emptyUsernameAndRefusedLoginStayOnTheLoginScreen() throws Exception {
		try (StandInProcess server = StandInProcess.gameServer("", "--refuse")) {
			Config.PORT = server.port;
			Client client = new Client();
			// With myUsername unset, login stops at the username prompt. The second attempt
			// reaches the server, which the --refuse option makes turn the credentials down.
			client.login();
			assertEquals("Enter your username.", client.loginMessage);
			client.myUsername = "tester";
			client.login();
			assertFalse(client.isLoggedIn());
			assertEquals("Invalid username or password.", client.loginMessage);
		}
	}

	@Test
	void logoutPacketAndLostConnectionGoBackToTheLoginScreen() throws Exception {
		try (StandInProcess server = StandInProcess.gameServer("109 fixed\n")) {
			Client client = loggedIn(server, "tester");
			// The script's only packet is 109, and handling it takes the client back to the login
			// screen with its logout message.
			cycleUntil(client, () -> !client.isLoggedIn());
			assertEquals("Enter your username & password.", client.loginMessage);
		}
		try (StandInProcess server = StandInProcess.gameServer("")) {
			Client client = loggedIn(server, "tester");
			// Ending the server process drops the socket, so later packet steps find the
			// connection gone and log out with "Connection lost.".
			server.close();
			cycleUntil(client, () -> !client.isLoggedIn());
			assertEquals("Connection lost.", client.loginMessage);
		}
	}

	private static Client loggedIn(StandInProcess server, String username) {
		Config.PORT = server.port;
		Client client = new Client();
		client.myUsername = username;
		client.myPassword = "secret";
		client.login();
		assertTrue(client.isLoggedIn(), client.loginMessage);
		return client;
	}

	/**
	 * Runs the game loop's packet step every 20 ms until the condition holds, for up to 5 seconds.
	 */
	private static void cycleUntil(Client client, BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			// A condition that never holds fails the test after 5 seconds instead of looping
			// forever.
			assertTrue(System.currentTimeMillis() < deadline, "timed out");
			client.processPackets();
			Thread.sleep(20);
		}
	}
}
