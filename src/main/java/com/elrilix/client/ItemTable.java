package com.elrilix.client;

/**
 * An NPC's look: its models and recolours, and the hash that identifies its appearance.
 */
public final class ItemTable {

	private static ItemTable[] definitions = new ItemTable[0];

	public String name;
	public int[] slotModels;
	public int[] originalColors;
	public int[] modifiedColors;
	public long appearanceHash;

	/**
	 * The one definition of an NPC type, shared by its callers; null for an id the cache has none
	 * for.
	 */
	public static ItemTable get(int id) {
		return id >= 0 && id < definitions.length ? definitions[id] : null;
	}

	/**
	 * Reads "npc.idx" (a count, then each type's length) and "npc.dat" (the same count, then each
	 * type's opcodes up to 0). A type's appearance hash is its id.
	 */
	static void load(FileArchive archive) {
		PacketBuffer index = new PacketBuffer(archive.getFile("npc.idx"));
		PacketBuffer data = new PacketBuffer(archive.getFile("npc.dat"));
		ItemTable[] loaded = new ItemTable[index.readUnsignedShort()];
		int offset = 2;
		for (int id = 0; id < loaded.length; id++) {
			data.position = offset;
			offset += index.readUnsignedShort();
			loaded[id] = new ItemTable();
			loaded[id].appearanceHash = id;
			loaded[id].decode(data);
		}
		definitions = loaded;
	}

	/**
	 * Opcode 1: the models (a byte count, a short each); 2: the name; 40: the recolours (a byte
	 * count, then a short pair each: original and replacement). An unknown opcode ends the type.
	 */
	private void decode(PacketBuffer buffer) {
		for (int opcode; (opcode = buffer.readUnsignedByte()) != 0; ) {
			if (opcode == 1) {
				slotModels = new int[buffer.readUnsignedByte()];
				for (int i = 0; i < slotModels.length; i++) {
					slotModels[i] = buffer.readUnsignedShort();
				}
			} else if (opcode == 2) {
				name = buffer.readString();
			} else if (opcode == 40) {
				originalColors = new int[buffer.readUnsignedByte()];
				modifiedColors = new int[originalColors.length];
				for (int i = 0; i < originalColors.length; i++) {
					originalColors[i] = buffer.readUnsignedShort();
					modifiedColors[i] = buffer.readUnsignedShort();
				}
			} else {
				MiscUtils.print("Error unrecognised npc code: " + opcode);
				return;
			}
		}
	}

	/**
	 * This definition for one NPC, with its own slot models, so that dressing it (packet 29)
	 * leaves the other NPCs of its type as they are.
	 */
	public ItemTable copy() {
		ItemTable copy = new ItemTable();
		copy.name = name;
		copy.slotModels = slotModels == null ? null : slotModels.clone();
		copy.originalColors = originalColors;
		copy.modifiedColors = modifiedColors;
		copy.appearanceHash = appearanceHash;
		return copy;
	}
}
