/*
 * Checks the HD scene. Model.fromGameState takes a snapshot of tiles, camera and point lights from
 * a Client's state, and drawFrame fills the game area of gameScreen. The tests change static
 * Client fields and bridge settings, and restore sets them back after each test. The first test
 * needs a display and logs in to a StandInProcess game server. The others build a Client directly,
 * set camera fields and call processCamera before drawing.
 */
package com.elrilix.client;

import com.elrilix.client.integration.RuneLiteFeatureBridge;
import com.elrilix.client.render.scene.Model;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * The HD scene: drawn into the game area from a logged-in client's state, and the snapshot it is
 * drawn from.
 */
class HdSceneTest {

	@AfterEach
	void restore() {
		System.clearProperty("elrilix.renderer");
		Client.hdProjectiles = "MEDIUM";
		Client.zCameraPos = Client.xCameraCurve = Client.yCameraCurve = 0;
		RuneLiteFeatureBridge.setTileIndicatorConfig(false, 0, 0, 2f, false, 0, 0, 2f, false, 0, 0, 2f);
		RuneLiteFeatureBridge.setLootBeamConfig(false, 1_000_000L, true, 0, 0, 0, 0, 0, 85, 6);
	}

	@Test
	void sceneFillsTheGameAreaAndFollowsTheCamera() throws Exception {
		// Needs an X display with OpenGL (.ci/run starts Xvfb with Mesa).
		assumeTrue(System.getenv("DISPLAY") != null, "no DISPLAY");
		System.setProperty("java.awt.headless", "true");
		System.setProperty("elrilix.renderer", "opengl");
		Config.liveGameHost = "127.0.0.1";
		// 85: chunk 48,48; 19: camera at tile (48, 36) looking north and down; 4: a fire graphic
		try (StandInProcess server = StandInProcess.gameServer("85 fixed short:48 short:48\n"
				+ "19 fixed short:6208 short:0 short:4608 short:160\n4 fixed byte:0 short:99 byte:100 short:0\n")) {
			// The server's script sends the chunk, camera and graphic packets, and the port it
			// bound is handed to Config before login.
			Config.PORT = server.port;
			Client client = new Client();
			client.myUsername = "tester";
			client.myPassword = "secret";
			client.login();
			long deadline = System.currentTimeMillis() + 5000;
			// The game loop runs until the graphic from packet 4 shows up as a spot animation or
			// five seconds pass.
			while (client.spotanims.getFirst() == null && System.currentTimeMillis() < deadline) {
				client.processGameLoop();
				Thread.sleep(20);
			}
			client.drawFrame();
			int[] first = gameArea(client);
			assertTrue(Arrays.stream(first).anyMatch(pixel -> (pixel & 0xffffff) != 0), "game area all black");

			// Changing the camera curves must change the game area, which is compared pixel for
			// pixel with the first frame.
			Client.xCameraCurve = 512;
			Client.yCameraCurve = 300;
			client.drawFrame();
			assertFalse(Arrays.equals(first, gameArea(client)), "the view did not follow the camera");
		}
	}

	@Test
	void tilesAreThoseOfThePlaneWithTheirCornerHeights() {
		Client client = new Client();
		client.plane = 1;
		// A single corner height on plane 1 is set so that the four tiles sharing that corner can
		// be checked.
		client.intGroundArray[1][3][4] = -200;
		List<Model.Face2> tiles = Model.fromGameState(client).getTiles();
		// 104 * 104 is 10816 tiles, one per cell, all from the current plane.
		assertEquals(104 * 104, tiles.size());
		assertTrue(tiles.stream().allMatch(tile -> tile.getPlane() == 1));
		// Corner (3, 4) is the south-west of tile (3, 4), the south-east of (2, 4), the north-east
		// of (2, 3) and the north-west of (3, 3).
		assertEquals(-200, tile(tiles, 3, 4).getSwHeight());
		assertEquals(-200, tile(tiles, 2, 4).getSeHeight());
		assertEquals(-200, tile(tiles, 2, 3).getNeHeight());
		assertEquals(-200, tile(tiles, 3, 3).getNwHeight());
		assertEquals(0, tile(tiles, 4, 4).getSwHeight());

		// The ground key is taken before and after a height change at (90, 90), so any height
		// change must change the key.
		int ground = Model.fromGameState(client).getCamera().getGroundKey();
		client.intGroundArray[1][90][90] = -64;
		assertTrue(ground != Model.fromGameState(client).getCamera().getGroundKey(), "a changed height keeps the ground");
	}

	@Test
	void lightsAreTheSixteenNearestFiresOfThePlane() {
		Client client = new Client();
		Client.hdProjectiles = "HIGH";
		// The camera is at x 0, so distance grows with each fire's x. The fires are added farthest
		// first, so the order of the lights cannot come from insertion order.
		client.xCameraPos = client.yCameraPos = 0;
		// Fires (graphic 99) 1..20 tiles east, one more on another plane, one graphic without light
		for (int tile = 20; tile >= 1; tile--) {
			client.spotanims.add(new SpotAnimation(0, 0, 0, 99, 0, 64, tile * 128 + 64));
		}
		client.spotanims.add(new SpotAnimation(1, 0, 0, 99, 0, 64, 64));
		client.spotanims.add(new SpotAnimation(0, 0, 0, 5, 0, 64, 64));
		// A projectile of graphic 100 half a tile away
		client.projectiles.add(new GlRenderTarget(0, 0, 0, 0, 0, 0, 0, 64, 0, 100, 0));
		List<Model.PointLight> lights = Model.fromGameState(client).getPointLights();
		// The projectile at x 0 is nearest, so the sixteen lights kept are it and the fires on
		// tiles 1 to 15. The last of these is at 15 * 128 + 64 = 1984.
		assertEquals(16, lights.size());
		assertEquals(0, lights.get(0).getX());
		assertEquals(15 * 128 + 64, lights.get(15).getX());
	}

	@Test
	void selectedTileIndicatorIsDrawnUnderTheMouse() {
		Client client = new Client();
		client.loggedIn = true;
		client.xCameraPos = 6208;
		client.yCameraPos = 4608;
		Client.yCameraCurve = 160;
		client.processCamera();
		// Only the third indicator group is enabled, in 0xffffff00. The pixel under the mouse is
		// compared with alpha masked off.
		RuneLiteFeatureBridge.setTileIndicatorConfig(false, 0, 0, 2f, false, 0, 0, 2f, true, 0xffffff00, 0xffffff00, 2f);
		client.mouseX = Client.GAME_X + 256;
		client.mouseY = Client.GAME_Y + 200;
		client.drawFrame();
		assertTrue(TilePicker.hoveredTileX >= 0 && TilePicker.hoveredTileY >= 0);
		// gameScreen.pixels is row-major across the full client width.
		assertEquals(0xffff00, client.gameScreen.pixels[client.mouseY * Client.FIXED_CLIENT_WIDTH + client.mouseX] & 0xffffff);
	}

	@Test
	void lootBeamIsDrawnInOpaqueWhite() {
		Client client = new Client();
		client.loggedIn = true;
		// With no local player, the beam has to draw without one.
		Client.myPlayer = null;
		client.xCameraPos = 6208;
		client.yCameraPos = 4608;
		Client.yCameraCurve = 160;
		client.processCamera();
		// An item eight tiles north of the camera; one colour, white, for every value.
		GroundItem item = new GroundItem();
		item.itemId = 4151;
		item.amount = 1;
		// The camera is at 6208 / 128 = 48 and 4608 / 128 = 36, so tile (48, 44) lies eight tiles
		// north of it.
		client.groundArray[0][48][44] = new GroundItemList();
		client.groundArray[0][48][44].add(item);
		RuneLiteFeatureBridge.setLootBeamConfig(true, 0, false, 0xffffffff, 0, 0, 0, 0, 85, 6);
		client.drawFrame();
		assertTrue(Arrays.stream(gameArea(client)).anyMatch(pixel -> (pixel & 0xffffff) != 0), "no beam drawn");
	}

	private static Model.Face2 tile(List<Model.Face2> tiles, int x, int z) {
		// Finds the tile at (x, z), and orElseThrow fails the test if the snapshot has none there.
		return tiles.stream().filter(tile -> tile.getX() == x && tile.getZ() == z).findFirst().orElseThrow();
	}

	private static int[] gameArea(Client client) {
		// Copies the 512 x 334 game area out of the full-frame buffer, row by row from GAME_X,
		// GAME_Y, so that frames can be compared or scanned without the frame around them.
		int[] area = new int[512 * 334];
		for (int row = 0; row < 334; row++) {
			System.arraycopy(client.gameScreen.pixels, (Client.GAME_Y + row) * Client.FIXED_CLIENT_WIDTH + Client.GAME_X, area, row * 512, 512);
		}
		return area;
	}
}
