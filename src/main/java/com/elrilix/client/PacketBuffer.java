package com.elrilix.client;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A byte array read and written from the front through one offset. Every multi-byte value is
 * big-endian unless its name says otherwise: A/Add is sent +128 on the low byte, S/Subtract as
 * 128 - v, Neg/Negate as -v, LE/LittleEndian low byte first, V1/V2 are the two middle-endian int
 * orders.
 * Reads past the end of the array throw ArrayIndexOutOfBoundsException.
 */
public final class PacketBuffer {

    public byte[] buffer;
    public int position;
    /**
     * Added to each opcode createFrame writes; null before login.
     */
    public IsaacCipher encryption;
    private int bitPosition;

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

    /**
     * Grows the array, keeping its bytes, so count bytes fit after the offset.
     */
    public void ensureCapacity(int count) {
        if (position + count > buffer.length) {
            buffer = Arrays.copyOf(buffer, position + count);
        }
    }

    public void skip(int count) {
        position += count;
    }

    public byte readSignedByte() {
        return buffer[position++];
    }

    public int readUnsignedByteA() {
        return buffer[position++] - 128 & 0xff;
    }

    public int readUnsignedByteAdd() {
        return readUnsignedByteA();
    }

    public int readNegUnsignedByte() {
        return -buffer[position++] & 0xff;
    }

    public int readUnsignedByteNegate() {
        return readNegUnsignedByte();
    }

    public int readUnsignedByteS() {
        return 128 - buffer[position++] & 0xff;
    }

    public int readUnsignedByteSubtract() {
        return readUnsignedByteS();
    }

    public byte readByteA() {
        return (byte) (buffer[position++] - 128);
    }

    public byte readSignedByteAdd() {
        return readByteA();
    }

    public byte readSignedByteNegate() {
        return (byte) -buffer[position++];
    }

    public int readShort() {
        return (short) readUnsignedShort();
    }

    public int readSignedShort() {
        return readShort();
    }

    public int readSignedWord() {
        return readShort();
    }

    /**
     * Big-endian, as readUnsignedShort.
     */
    public int readUnsignedShortB() {
        return readUnsignedShort();
    }

    /**
     * Two bytes, signed.
     */
    public int readShortSigned() {
        return readShort();
    }

    public int readUnsignedShortA() {
        position += 2;
        return ((buffer[position - 2] & 0xff) << 8) + (buffer[position - 1] - 128 & 0xff);
    }

    public int readUnsignedShortAdd() {
        return readUnsignedShortA();
    }

    public int readShortA() {
        return (short) readUnsignedShortA();
    }

    public int readUnsignedShortLE() {
        position += 2;
        return ((buffer[position - 1] & 0xff) << 8) + (buffer[position - 2] & 0xff);
    }

    public int readUnsignedShortLittleEndian() {
        return readUnsignedShortLE();
    }

    public int readUnsignedShortLEA() {
        position += 2;
        return ((buffer[position - 1] & 0xff) << 8) + (buffer[position - 2] - 128 & 0xff);
    }

    public int readUnsignedShortLittleEndianAdd() {
        return readUnsignedShortLEA();
    }

    public int readSignedShortLE() {
        return (short) readUnsignedShortLE();
    }

    public int readSignedShortLittleEndian() {
        return readSignedShortLE();
    }

    public int readDWord() {
        return readInt();
    }

    public int readIntLE() {
        position += 4;
        return ((buffer[position - 1] & 0xff) << 24) + ((buffer[position - 2] & 0xff) << 16)
                + ((buffer[position - 3] & 0xff) << 8) + (buffer[position - 4] & 0xff);
    }

    /**
     * The bytes in the order 2, 1, 4, 3 of a big-endian int.
     */
    public int readIntV1() {
        position += 4;
        return ((buffer[position - 3] & 0xff) << 24) + ((buffer[position - 4] & 0xff) << 16)
                + ((buffer[position - 1] & 0xff) << 8) + (buffer[position - 2] & 0xff);
    }

    /**
     * The bytes in the order 3, 4, 1, 2 of a big-endian int.
     */
    public int readIntV2() {
        position += 4;
        return ((buffer[position - 2] & 0xff) << 24) + ((buffer[position - 1] & 0xff) << 16)
                + ((buffer[position - 4] & 0xff) << 8) + (buffer[position - 3] & 0xff);
    }

    public long readLong() {
        return ((long) readInt() << 32) + (readInt() & 0xffffffffL);
    }

    /**
     * One byte when the first byte is below 128, giving 0..127; otherwise two bytes, giving
     * 0..32767.
     */
    public int readSmart() {
        int peek = buffer[position] & 0xff;
        if (peek < 128) {
            return readUnsignedByte();
        }
        return readUnsignedShort() - 32768;
    }

    public void initBitAccess() {
        bitPosition = position * 8;
    }

    /**
     * The next count bits, most significant first.
     */
    public int readBits(int count) {
        int value = 0;
        for (int bit = 0; bit < count; bit++, bitPosition++) {
            value = value << 1 | (buffer[bitPosition >> 3] >> 7 - (bitPosition & 7) & 1);
        }
        return value;
    }

    /**
     * Moves the offset to the first whole byte after the bits read.
     */
    public void finishBitAccess() {
        position = (bitPosition + 7) / 8;
    }

    /**
     * Writes the opcode, moved on by the cipher's next key once the login has set one. The flag
     * is not read.
     */
    public void createFrame(int opcode, boolean flag) {
        buffer[position++] = (byte) (opcode + (encryption != null ? encryption.getNextKey() : 0));
    }

    public void writeOpcode(int opcode, boolean flag) {
        createFrame(opcode, flag);
    }

    public void writeByte(int value) {
        buffer[position++] = (byte) value;
    }

    public void writeShort(int value) {
        buffer[position++] = (byte) (value >> 8);
        buffer[position++] = (byte) value;
    }

    public void writeInt(int value) {
        writeShort(value >> 16);
        writeShort(value);
    }

    public void writeLEShort(int value) {
        buffer[position++] = (byte) value;
        buffer[position++] = (byte) (value >> 8);
    }

    public void writeByteA(int value) {
        buffer[position++] = (byte) (value + 128);
    }

    public void writeShortA(int value) {
        buffer[position++] = (byte) (value >> 8);
        buffer[position++] = (byte) (value + 128);
    }

    public void writeLEShortA(int value) {
        buffer[position++] = (byte) (value + 128);
        buffer[position++] = (byte) (value >> 8);
    }

    /**
     * Writes the string and its terminating byte 10, then sets the byte at sizeOffset to the
     * number of bytes written after it so far.
     */
    public void writeString(String text, int sizeOffset) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
        buffer[position++] = 10;
        buffer[sizeOffset] = (byte) (position - sizeOffset - 1);
    }
}
