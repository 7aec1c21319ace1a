package com.elrilix.client;

import java.nio.charset.StandardCharsets;

/**
 * A byte array read from the front through one offset. Every multi-byte value is big-endian.
 * Reads past the end of the array throw ArrayIndexOutOfBoundsException.
 */
public final class PacketBuffer {

    public byte[] buffer;
    public int position;

    public PacketBuffer(byte[] buffer) {
        this.buffer = buffer;
        this.position = 0;
    }

    /**
     * True when at least count bytes are left after the offset.
     */
    public boolean canRead(int count) {
        return position + count <= buffer.length;
    }

    public int readUnsignedByte() {
        return buffer[position++] & 0xff;
    }

    public byte readByte() {
        return buffer[position++];
    }

    public int readUnsignedShort() {
        position += 2;
        return ((buffer[position - 2] & 0xff) << 8) + (buffer[position - 1] & 0xff);
    }

    /**
     * Three bytes, e.g. 0x01 0x02 0x03 gives 0x010203.
     */
    public int readMedium() {
        position += 3;
        return ((buffer[position - 3] & 0xff) << 16) + ((buffer[position - 2] & 0xff) << 8)
                + (buffer[position - 1] & 0xff);
    }

    /**
     * A 24-bit 0xRRGGBB colour: the same three bytes as readMedium.
     */
    public int readRgb() {
        return readMedium();
    }

    public int readInt() {
        position += 4;
        return ((buffer[position - 4] & 0xff) << 24) + ((buffer[position - 3] & 0xff) << 16)
                + ((buffer[position - 2] & 0xff) << 8) + (buffer[position - 1] & 0xff);
    }

    /**
     * One byte when the first byte is below 128, giving -64..63; otherwise two bytes, giving
     * -16384..16383.
     */
    public int readSignedSmart() {
        int peek = buffer[position] & 0xff;
        if (peek < 128) {
            return readUnsignedByte() - 64;
        }
        return readUnsignedShort() - 49152;
    }

    /**
     * Bytes up to a terminating byte 10, one character per byte. The terminator is consumed and
     * not returned.
     */
    public String readString() {
        int start = position;
        while (buffer[position++] != 10) {
        }
        return new String(buffer, start, position - start - 1, StandardCharsets.ISO_8859_1);
    }
}
