/*
 * Logs a Client in to a StandInProcess.gameServer that plays a script of packet lines, then steps
 * the client through until, with processPackets or the whole processGameLoop, until a world
 * condition holds, and checks the result. standInCache builds the cache once into the shared temp
 * home before any test. Each test opens its own server and client through loggedIn, and its try
 * block closes the server when the test ends.
 */
package com.elrilix.client;

import com.elrilix.client.integration.OpponentBridge;
import com.elrilix.client.integration.PlayerListBridge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The world through the game loop: the game-server stand-in's packets against a client reading the
 * stand-in cache.
 */
class WorldTest {

	/**
	 * The region at 3152,3152 (map region 50,50, whose two files the stand-in cache lacks).
	 */
	private static final String REGION = "73 fixed shortA:400 short:400\n";
	/**
	 * Player 5 (the logged-in one, from 249) and player 7 with place and look; NPCs 3 and 4, both
	 * of type 1 (a Man), NPC 3 with health and fighting player 5; then player 5 fights NPC 3, which
	 * 29 dresses.
	 */
	private static final String PLAYERS = "249 fixed byteA:1 shortLEA:5\n"
			+ "81 short short:5 byte:3 byte:1 short:3200 short:3210 " + look("tester", 70)
			+ " short:7 byte:3 byte:1 short:3201 short:3210 " + look("Bob", 88) + "\n"
			+ "65 short short:3 byte:15 byte:1 short:3205 short:3200 short:1 short:20 short:30 short:32773"
			+ " short:4 byte:3 byte:1 short:3206 short:3200 short:1\n"
			+ "81 short short:5 byte:8 short:3\n29 fixed short:3 short:4151 byte:0\n";

	/**
	 * A static TempDir is created once for the class, so the cache built in standInCache serves
	 * every test.
	 */
	@TempDir
	static Path home;

	@BeforeAll
	static void standInCache() throws Exception {
		System.setProperty("java.awt.headless", "true");
		System.setProperty("user.home", home.toString());
		// The port is set for each test in loggedIn, since each server has its own.
		Config.liveGameHost = "127.0.0.1";
		StandInProcess.buildCache();
	}

	@Test
	void regionLoadsToStageTwoWhileTheNoticeShows() throws Exception {
		try (StandInProcess server = StandInProcess.gameServer(REGION)) {
			Client client = loggedIn(server);
			// Only packets are read here, without the full loop, so baseX can be checked before
			// loading moves on.
			until(() -> client.getLoadingStage() == 1, client::processPackets);
			assertEquals(3152, client.baseX);
			client.drawFrame();
			assertTrue(noticeShows(client));
			cycleUntil(client, () -> client.getLoadingStage() == 2);
			// assertArrayEquals against an empty array fails on null, so the absent region files
			// must arrive as empty arrays.
			assertArrayEquals(new byte[0], client.landScapeData[3]);
			assertArrayEquals(new byte[0], client.objectScapeData[3]);
			client.drawFrame();
			assertFalse(noticeShows(client));
		}
	}

	@Test
	void spawnedObjectReachesTheLandscapeAndAnimates() throws Exception {
		// 151: object 1530 at tile 27,21 of the chunk 24,16 from 85, type 10; inside 60, a type 40
		// (no layer) first, then object 1531 at 28,21.
		String script = REGION + "85 fixed short:16 short:24\n151 fixed byteA:53 shortLE:1530 byteS:41\n"
				+ "60 short byte:16 byteN:24 byte:151 byteA:53 shortLE:1 byteS:160 byte:151 byteA:69 shortLE:1531 byteS:40\n"
				+ "wait 300\n160 fixed byteS:53 byteS:41 shortLEA:7\n";
		try (StandInProcess server = StandInProcess.gameServer(script)) {
			Client client = loggedIn(server);
			// Both checks are needed: the object can exist before the later 160 packet gives it an
			// animation.
			cycleUntil(client, () -> client.landScape.getInteractiveObject(27, 21, 0) != null
					&& client.landScape.getInteractiveObject(27, 21, 0).model instanceof AnimatedObject);
			AnimatedObject animated = (AnimatedObject) client.landScape.getInteractiveObject(27, 21, 0).model;
			assertEquals(1530, animated.objectId);
			// The 7 is the last value of the 160 line.
			assertEquals(7, animated.animationId);
			// The expected uid carries 1531 in its upper 32 bits and zero below.
			assertEquals(1531L << 32, client.landScape.getInteractiveObject(28, 21, 0).uid);
		}
	}

	@Test
	void playersAndNpcsAreAddedAndRemoved() throws Exception {
		// After the pause, the two extra lines remove player 7 and NPC 3, which the checks from
		// 232 on expect.
		String script = REGION + PLAYERS + "wait 300\n81 short short:7 byte:0\n65 short short:3 byte:0\n";
		try (StandInProcess server = StandInProcess.gameServer(script)) {
			// Set before login, so the item from the 29 line shows as model 5409 in NPC 3's slots
			// at 230.
			ItemDefinition.getDefinition(4151).maleModel = 5409;
			Client client = loggedIn(server);
			// currentInteract is set by the fight line that ends PLAYERS, so by then every earlier
			// packet has been handled.
			cycleUntil(client, () -> client.currentInteract != null);
			Object[] players = PlayerListBridge.snapshot();
			// Positions are fine units, 128 to a tile plus 64 for the tile centre: 3200 - 3152 =
			// 48 and 3210 - 3152 = 58. Only the logged-in player has the last flag true.
			assertArrayEquals(new Object[] { "tester", 70, false, false, 0, 48 * 128 + 64, 58 * 128 + 64, true }, (Object[]) players[0]);
			assertArrayEquals(new Object[] { "Bob", 88, false, false, 0, 49 * 128 + 64, 58 * 128 + 64, false }, (Object[]) players[1]);
			assertSame(Client.myPlayer, client.playerArray[client.maxPlayers - 1]);
			assertEquals(1, client.plane);
			// 3205 - 3152 = 53.
			assertEquals(53, client.npcArray[3].smallX[0]);
			// The 20 and 30 are the two shorts that follow NPC 3's type in the 65 line.
			assertArrayEquals(new Object[] { "Man", 20, 30, 0, false, true }, OpponentBridge.snapshot());
			assertArrayEquals(new int[] { 5409, 102, 103 }, client.npcArray[3].itemTable.slotModels);
			// NPC 4 gets no 29 line, so its first slot keeps 101 where NPC 3 has 5409.
			assertArrayEquals(new int[] { 101, 102, 103 }, client.npcArray[4].itemTable.slotModels);
			cycleUntil(client, () -> client.playerCount == 1);
			assertSame(Client.myPlayer, client.playerArray[client.playerIndices[0]]);
			assertNull(client.playerArray[7]);
			assertNull(client.npcArray[3]);
			// With NPC 3 gone there is no opponent to report.
			assertNull(OpponentBridge.snapshot());
		}
	}

	@Test
	void cameraShakeExpiresAndCurvesStayOnTheCircle() throws Exception {
		try (StandInProcess server = StandInProcess.gameServer("35 fixed byte:2 byte:10 byte:20 byte:3\n19 fixed short:0 short:2100 short:0 short:300\n")) {
			Client client = loggedIn(server);
			// Once slot 2's counter reaches 3, that effect must already be off.
			cycleUntil(client, () -> client.cameraEffectCycles[2] == 3);
			assertFalse(client.cameraEffectEnabled[2]);
			assertEquals(52, Client.xCameraCurve);
			assertEquals(300, Client.yCameraCurve);
		}
	}

	@Test
	void logOutClearsTheWorldAndTheRegionLoadsAgain() throws Exception {
		String script = REGION + PLAYERS + "85 fixed short:16 short:24\n151 fixed byteA:53 shortLE:1530 byteS:41\n"
				+ "44 fixed shortA:995 short:1 byte:53\n4 fixed byte:53 short:100 byte:0 short:1000\nwait 500\n109 fixed\n";
		try (StandInProcess server = StandInProcess.gameServer(script)) {
			Client client = loggedIn(server);
			// Waiting on both the load stage and the object makes sure the world holds something
			// before the logout line arrives after the pause.
			cycleUntil(client, () -> client.getLoadingStage() == 2 && client.landScape.getInteractiveObject(27, 21, 1) != null);
			assertNotNull(client.groundArray[1][27][21]);
			cycleUntil(client, () -> !client.isLoggedIn());
			assertNull(client.landScape.getInteractiveObject(27, 21, 1));
			assertNull(client.groundArray[1][27][21]);
			assertNull(client.objects.getFirst());
			assertNull(client.spotanims.getFirst());
			assertEquals(0, client.playerCount);
			assertTrue(Arrays.stream(client.npcArray).allMatch(npc -> npc == null));
			// The same Client logs in again, and its region must load again after the reset.
			client.login();
			cycleUntil(client, () -> client.getLoadingStage() == 2);
		}
	}

	/**
	 * A player's look block: the name and combat level, team 0, no colours or equipment, its own
	 * look.
	 */
	private static String look(String name, int combatLevel) {
		// The tokens are spliced into an 81 line of PLAYERS, so they use the same "type:value"
		// form.
		return "string:" + name + " byte:" + combatLevel + " byte:0" + " byte:0".repeat(5) + " short:0".repeat(12) + " short:65535";
	}

	private static boolean noticeShows(Client client) {
		int[] pixels = client.gameScreen.pixels;
		int centre = (Client.GAME_Y + 167) * Client.FIXED_CLIENT_WIDTH + Client.GAME_X;
		// Masking drops the alpha byte, so any pixel with white RGB counts, whatever its alpha.
		return Arrays.stream(pixels, centre, centre + 512).anyMatch(pixel -> (pixel & 0xffffff) == 0xffffff);
	}

	private static Client loggedIn(StandInProcess server) throws Exception {
		// Set before the Client is built so that it connects to this test's server.
		Config.PORT = server.port;
		Client client = new Client();
		client.openCache();
		client.myUsername = "tester";
		client.myPassword = "secret";
		client.login();
		// On failure, the client's login message becomes the assertion text.
		assertTrue(client.isLoggedIn(), client.loginMessage);
		return client;
	}

	private static void cycleUntil(Client client, BooleanSupplier condition) throws InterruptedException {
		until(condition, client::processGameLoop);
	}

	/**
	 * Runs the step every 20 ms until the condition holds, for up to 5 seconds.
	 */
	private static void until(BooleanSupplier condition, Runnable step) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		// The condition is tested before each step, so a condition that already holds runs no step
		// at all.
		while (!condition.getAsBoolean()) {
			// At one step about every 20 ms, the 5 second limit allows roughly 250 steps before
			// the test fails.
			assertTrue(System.currentTimeMillis() < deadline, "timed out");
			step.run();
			Thread.sleep(20);
		}
	}
}
