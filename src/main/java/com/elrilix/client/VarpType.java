/*
 * Loads variable-player config entries from the archive's "varp.dat": a count, then for each entry
 * a list of opcodes ending in 0. Decoding keeps only varpIndex, the flagged bit and, for opcode 3,
 * the entry's index in varpIndices; other payloads are read and dropped.
 */
package com.elrilix.client;

public final class VarpType {

    public static VarpType[] configs;
    private static int listIndex;
    private static int[] varpIndices;
    public int varpIndex;
    public boolean flagged = false;

    private VarpType() {}

    public static void load(FileArchive archive) {
        PacketBuffer buffer = new PacketBuffer(archive.getFile("varp.dat"));
        listIndex = 0;
        int count = buffer.readUnsignedShort();
        // Arrays are allocated only on the first load and reused afterwards.
        if (configs == null)
            configs = new VarpType[count];
        if (varpIndices == null) {
            varpIndices = new int[count];
        }
        for (int i = 0; i < count; i++) {
            if (configs[i] == null)
                configs[i] = new VarpType();
            configs[i].decode(buffer, i);
        }
        // Leftover bytes mean the decoded format did not match the file; only a message is
        // printed.
        if (buffer.position != buffer.buffer.length) {
            MiscUtils.print("varptype load mismatch");
        }
    }

    private void decode(PacketBuffer buffer, int index) {

        while (true) {
            int mode = buffer.readUnsignedByte();
            // Opcodes 4, 6 and 13 carry no payload. An unknown opcode is printed and the loop
            // continues, reading the next byte as an opcode.
            if (mode == 0) {
                break;
            }
            if (mode == 1) {
                buffer.readUnsignedByte();
            } else if (mode == 2) {
                buffer.readUnsignedByte();
            } else if (mode == 3) {
                varpIndices[listIndex++] = index;
            } else if (mode == 4) {
            } else if (mode == 5) {
                this.varpIndex = buffer.readUnsignedShort();
            } else if (mode == 6) {
            } else if (mode == 7) {
                buffer.readInt();
            } else if (mode == 8) {
                flagged = true;
            } else if (mode == 10) {
                buffer.readString();
            } else if (mode == 11) {
                flagged = true;
            } else if (mode == 12) {
                buffer.readInt();
            } else if (mode == 13) {
            } else {
                MiscUtils.print("Error unrecognised config code: " + mode);
            }
        }
    }
}
