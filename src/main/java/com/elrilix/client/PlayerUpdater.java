package com.elrilix.client;

/**
 * Reads the player (81) and NPC (65) update blocks. The updating itself comes with the world's
 * players and NPCs; until then a block is left to the packet parser, which skips what is unread.
 */
public final class PlayerUpdater {

	private PlayerUpdater() {
	}

	public static void update(int size, PacketBuffer buffer) {
	}

	public static void parse(PacketBuffer buffer, int size) {
	}
}
