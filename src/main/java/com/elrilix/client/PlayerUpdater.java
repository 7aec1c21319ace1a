package com.elrilix.client;

/**
 * Reads the player (81) and NPC (65) updates. Each is a list of entries up to the packet's end,
 * one per entity that changes:
 * <pre>
 *   short index  a player's server index (the logged-in player's is 249's player id, the others
 *                are below 2047), or an NPC's (below 16384)
 *   byte  mask   0 removes the entity; else the blocks of its bits follow, in this order:
 *     0x1 place        byte plane, short x, short y: the world tile; the logged-in player's plane
 *                      becomes the client's
 *     0x2 look         a player: string name, byte combat level, byte team, 5 bytes colours,
 *                      12 shorts equipment, short NPC look (65535 for its own);
 *                      an NPC: short NPC id
 *     0x4 health       short health, short max health; a player then short constitution,
 *                      short max constitution
 *     0x8 interaction  short entity: an NPC index, or 32768 + a player index; 65535 for none
 * </pre>
 * The logged-in player (Client.myPlayer) keeps the reserved slot maxPlayers - 1 of playerArray,
 * the others their index; playerIndices lists the slots in the order the players came.
 */
public final class PlayerUpdater {

	private PlayerUpdater() {
	}

	public static void update(int size, PacketBuffer buffer) {
		Client client = Client.instance;
		int end = buffer.position + size;
		while (buffer.position < end) {
			int index = buffer.readUnsignedShort();
			int mask = buffer.readUnsignedByte();
			boolean local = index == client.playerId;
			int slot = local ? client.maxPlayers - 1 : index;
			Player player = client.playerArray[slot];
			if (mask == 0) {
				removePlayer(client, slot);
				continue;
			}
			if (player == null) {
				player = local ? Client.myPlayer : new Player();
				client.playerArray[slot] = player;
				client.playerIndices[client.playerCount++] = slot;
			}
			if ((mask & 1) != 0) {
				int plane = readPlace(client, buffer, player);
				if (local) {
					client.plane = plane;
				}
			}
			if ((mask & 2) != 0) {
				player.name = buffer.readString();
				player.combatLevel = buffer.readUnsignedByte();
				player.team = buffer.readUnsignedByte();
				for (int part = 0; part < player.colours.length; part++) {
					player.colours[part] = buffer.readUnsignedByte();
				}
				for (int slotWorn = 0; slotWorn < player.equipment.length; slotWorn++) {
					player.equipment[slotWorn] = buffer.readUnsignedShort();
				}
				int look = buffer.readUnsignedShort();
				player.desc = look == 65535 ? null : ItemTable.get(look);
			}
			if ((mask & 4) != 0) {
				player.currentHealth = buffer.readUnsignedShort();
				player.maxHealth = buffer.readUnsignedShort();
				player.constitution = buffer.readUnsignedShort();
				player.maxConstitution = buffer.readUnsignedShort();
			}
			if ((mask & 8) != 0) {
				player.interactingEntity = readInteraction(buffer);
			}
		}
	}

	public static void parse(PacketBuffer buffer, int size) {
		Client client = Client.instance;
		int end = buffer.position + size;
		while (buffer.position < end) {
			int index = buffer.readUnsignedShort();
			int mask = buffer.readUnsignedByte();
			if (mask == 0) {
				client.npcArray[index] = null;
				continue;
			}
			Npc npc = client.npcArray[index];
			if (npc == null) {
				npc = client.npcArray[index] = new Npc();
			}
			if ((mask & 1) != 0) {
				readPlace(client, buffer, npc);
			}
			if ((mask & 2) != 0) {
				ItemTable definition = ItemTable.get(buffer.readUnsignedShort());
				npc.itemTable = definition == null ? null : definition.copy();
			}
			if ((mask & 4) != 0) {
				npc.currentHealth = buffer.readUnsignedShort();
				npc.maxHealth = buffer.readUnsignedShort();
			}
			if ((mask & 8) != 0) {
				npc.interactingEntity = readInteraction(buffer);
			}
		}
	}

	/**
	 * The entity an interaction index names (see the class comment), or null for -1 or one not in
	 * the scene.
	 */
	public static Entity getEntity(int index) {
		Client client = Client.instance;
		if (index < 0) {
			return null;
		}
		if (index < 32768) {
			return index < client.npcArray.length ? client.npcArray[index] : null;
		}
		int player = index - 32768;
		if (player == client.playerId) {
			return Client.myPlayer;
		}
		return player < client.maxPlayers - 1 ? client.playerArray[player] : null;
	}

	/**
	 * Reads the place block into the entity's tile (smallX/smallY[0], in the region) and fine
	 * position (its centre, 128 units a tile); returns the plane.
	 */
	private static int readPlace(Client client, PacketBuffer buffer, Entity entity) {
		int plane = buffer.readUnsignedByte();
		entity.smallX[0] = buffer.readUnsignedShort() - client.baseX;
		entity.smallY[0] = buffer.readUnsignedShort() - client.baseY;
		entity.x = entity.smallX[0] * 128 + 64;
		entity.y = entity.smallY[0] * 128 + 64;
		entity.pathLength = 0;
		return plane;
	}

	private static int readInteraction(PacketBuffer buffer) {
		int index = buffer.readUnsignedShort();
		return index == 65535 ? -1 : index;
	}

	private static void removePlayer(Client client, int slot) {
		client.playerArray[slot] = null;
		int kept = 0;
		for (int listed = 0; listed < client.playerCount; listed++) {
			if (client.playerIndices[listed] != slot) {
				client.playerIndices[kept++] = client.playerIndices[listed];
			}
		}
		client.playerCount = kept;
	}
}
