package com.elrilix.client.integration;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;

import java.util.Arrays;

/**
 * Spawn-search data from packet 12 for external HUD consumers: the spawnable-item flags, and the
 * diagnostics, shops, offers and balances payloads kept as the raw bytes the server sent.
 */
public final class SpawnSearchBridge {

	public static volatile boolean[] spawnableItems = new boolean[0];
	public static volatile byte[] diagnostics = new byte[0];
	public static volatile byte[] shops = new byte[0];
	public static volatile byte[] offers = new byte[0];
	public static volatile byte[] balances = new byte[0];

	private SpawnSearchBridge() {
	}

	public static void receiveSpawnableItems(boolean[] flags) {
		spawnableItems = flags;
	}

	public static void receiveDiagnostics(PacketBuffer buffer) {
		diagnostics = readRest(buffer);
	}

	public static void receiveShops(PacketBuffer buffer) {
		shops = readRest(buffer);
	}

	public static void receiveOffers(PacketBuffer buffer) {
		offers = readRest(buffer);
	}

	public static void receiveBalances(PacketBuffer buffer) {
		balances = readRest(buffer);
	}

	/**
	 * The rest of the packet being handled, which starts at offset 0 of the buffer.
	 */
	private static byte[] readRest(PacketBuffer buffer) {
		byte[] rest = Arrays.copyOfRange(buffer.buffer, buffer.position, Client.instance.pktSize);
		buffer.position = Client.instance.pktSize;
		return rest;
	}
}
