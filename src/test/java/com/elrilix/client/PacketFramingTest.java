/*
 * Feeds raw bytes from a loopback server socket into a Client's SocketStream and runs
 * PacketParser.parsePacket by hand. connect wires a fresh Client to the accepted socket and marks
 * it logged in before each test, and close shuts both ends. Each packet is an opcode followed by
 * its payload. A variable-sized payload is preceded by a length byte or a two-byte length.
 * parsePacket returns true once per handled packet and false while bytes are still missing.
 */
package com.elrilix.client;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Bytes written to a real socket reach the registry's handlers through PacketParser.parsePacket.
 */
class PacketFramingTest {

	private ServerSocket server;
	private Socket serverSide;
	private OutputStream toClient;
	private Client client;

	@BeforeEach
	void connect() throws IOException {
		System.setProperty("java.awt.headless", "true");
		client = new Client();
		// Port 0 takes a free port, and a backlog of 1 is enough for the single client connection.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		client.socketStream = new SocketStream(new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()));
		serverSide = server.accept();
		toClient = serverSide.getOutputStream();
		client.loggedIn = true;
	}

	@AfterEach
	void close() throws IOException {
		client.socketStream.close();
		serverSide.close();
		server.close();
	}

	@Test
	void fixedByteAndShortSizedPacketsReachTheirHandlers() throws Exception {
		// Packet 61 has a one-byte payload, here the multi-combat icon status 5.
		send(61, 5);
		// 104: slot 2 negated, enabled 0 sent + 128, then the action
		send(104, 8, -2, 128);
		send("Trade\n");
		byte[] name = "friend:split:Friend\n".getBytes(StandardCharsets.ISO_8859_1);
		Client.ignoreCount = 0;
		// 214 takes a two-byte length, 0 then 20, for the 20 bytes of "friend:split:Friend\n".
		send(214, 0, name.length);
		send(new String(name, StandardCharsets.ISO_8859_1));
		parse(3);
		assertEquals(5, client.multiCombatIconStatus);
		assertEquals("Trade", client.atPlayerActions[1]);
		assertTrue(client.atPlayerArray[1]);
		assertEquals("Friend", client.ignoreListDisplayNames[0]);
	}

	@Test
	void packetArrivingInTwoPiecesIsResumed() throws Exception {
		// The length byte 9 covers -1, 128 and the seven bytes of "Attack\n", but only three bytes
		// are sent before the first parse.
		send(104, 9, -1);
		waitForBytes(3);
		// With the payload incomplete, the parser returns false. The next call then resumes the
		// same packet instead of reading 128 as a new opcode.
		assertFalse(PacketParser.parsePacket());
		send(128);
		send("Attack\n");
		parse(1);
		assertEquals("Attack", client.atPlayerActions[0]);
	}

	@Test
	void unknownOpcodeAndFailingHandlerAreSkippedWithoutDesync() throws Exception {
		boolean debug = DebugFlags.enabled;
		DebugFlags.enabled = true;
		try {
			// 3 has no handler and no fall-back size; 41 reads one of its two bytes, then throws
			send(3, 41, 1, 2, 61, 9);
			parse(3);
			// Reaching 61's value 9 shows the parser stepped over both bad packets without
			// consuming the wrong number of bytes.
			assertEquals(9, client.multiCombatIconStatus);
		} finally {
			// Restored so later tests run with the flag as they found it.
			DebugFlags.enabled = debug;
		}
	}

	private void send(int... bytes) throws IOException {
		for (int b : bytes) {
			toClient.write(b);
		}
		toClient.flush();
	}

	private void send(String text) throws IOException {
		toClient.write(text.getBytes(StandardCharsets.ISO_8859_1));
		toClient.flush();
	}

	private void waitForBytes(int count) throws Exception {
		// Waits up to 200 tries of 10 ms, about 2 seconds, and returns without failing if the
		// bytes never arrive.
		for (int tries = 0; client.socketStream.available() < count && tries < 200; tries++) {
			Thread.sleep(10);
		}
	}

	/**
	 * Calls parsePacket until it has handled count packets, waiting up to two seconds for bytes.
	 */
	private void parse(int count) throws Exception {
		long deadline = System.currentTimeMillis() + 2000;
		while (count > 0 && System.currentTimeMillis() < deadline) {
			if (PacketParser.parsePacket()) {
				count--;
			} else {
				// A short sleep keeps the wait for more bytes from spinning.
				Thread.sleep(5);
			}
		}
		assertEquals(0, count, "packets not handled");
	}
}
