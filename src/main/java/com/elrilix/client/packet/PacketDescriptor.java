/*
 * Names a packet by opcode and size: create takes a byte count of zero or more, while
 * createVariable stores -1 and createDynamic stores -2. Equality and hashing look at the id alone,
 * so descriptors with one id but different sizes are equal, and a hash set keeps only one of them.
 */
package com.elrilix.client.packet;

import java.util.Objects;

public class PacketDescriptor {

    private final int id;
    private final int size;
    private final int hash;

    private PacketDescriptor(int id, int size) {
        this.id = id;
        this.size = size;
        // Computed once from the id only, to match equals; for example, Objects.hash(7) gives 31 +
        // 7 = 38.
        this.hash = Objects.hash(id);
    }

    public static PacketDescriptor create(int id, int size) {
        // Negative sizes are refused here because -1 and -2 mark the variable and dynamic kinds.
        if (size < 0) {
            throw new IllegalStateException("Size must be greater than or equal to zero.");
        }

        return new PacketDescriptor(id, size);
    }

    public static PacketDescriptor createVariable(int id) {
        return new PacketDescriptor(id, -1);
    }

    public static PacketDescriptor createDynamic(int id) {
        return new PacketDescriptor(id, -2);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof PacketDescriptor) {
            PacketDescriptor other = (PacketDescriptor) o;
            return id == other.id;
        }

        return false;
    }

    public int getId() {
        return id;
    }

    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "PacketDescriptor{" +
                "id=" + id +
                ", size=" + size +
                ", hashCode=" + hash +
                '}';
    }
}
