package com.elrilix.client;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CacheReadTest {

	@TempDir
	Path home;

	@Test
	void clientReadsTheCacheThatTheBuilderWrites() throws Exception {
		// Both buildCache and the client then work under this temporary home.
		System.setProperty("user.home", home.toString());
		StandInProcess.buildCache();

		Client client = new Client();
		client.openCache();
		assertEquals(170, VarpType.configs.length);
		assertEquals(4, VarpType.configs[169].varpIndex);
		assertEquals(169, VarpType.configs[2].varpIndex);
		assertTrue(VarpType.configs[3].flagged);
		assertEquals(150, Client.cacheSprite[603].width);
		assertEquals(0x8c1111, Client.cacheSprite[394].pixels[0]);
		assertArrayEquals(new int[1], Client.cacheSprite[5].pixels);
		assertEquals(1, Client.onDemandFetcher.getMapIndex(0, 50, 50));

		// 0x10001 splits into 1 and 1, the slot checked in frameCache below, which is read only
		// after processGameLoop.
		FrameSet.getFrame(0x10001);
		client.processGameLoop();
		FrameSet frame = FrameSet.frameCache[1][1];
		assertNotNull(frame);
		assertEquals(100, frame.yValues[0]);
	}
}
