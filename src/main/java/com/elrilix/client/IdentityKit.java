package com.elrilix.client;

/**
 * A character-creation kit: the body part it dresses and whether the creator may offer it.
 */
public final class IdentityKit {

	public static IdentityKit[] kits = new IdentityKit[0];
	public static int length;

	public int bodyPartId = -1;
	public boolean nonSelectable;

	/**
	 * Reads "idk.dat": an unsigned short count, then each kit's opcodes up to 0. Opcode 1 reads the
	 * body part id as a byte (0 to 6 male, 7 to 13 female) and 2 makes the kit non-selectable.
	 * Unknown opcodes consume no data.
	 */
	public static void load(FileArchive archive) {
		PacketBuffer buffer = new PacketBuffer(archive.getFile("idk.dat"));
		length = buffer.readUnsignedShort();
		kits = new IdentityKit[length];
		for (int i = 0; i < length; i++) {
			kits[i] = new IdentityKit();
			for (int opcode; (opcode = buffer.readUnsignedByte()) != 0;) {
				if (opcode == 1) {
					kits[i].bodyPartId = buffer.readUnsignedByte();
				} else if (opcode == 2) {
					kits[i].nonSelectable = true;
				} else {
					MiscUtils.print("Error unrecognised idk code: " + opcode);
				}
			}
		}
	}

	/**
	 * The index of the first selectable kit of the body part, or -1 when it has none.
	 */
	public static int firstKit(int bodyPartId) {
		for (int i = 0; i < length; i++) {
			if (!kits[i].nonSelectable && kits[i].bodyPartId == bodyPartId) {
				return i;
			}
		}
		return -1;
	}
}
