/*
 * Lets packet handlers declare their descriptors once, from a set or from varargs, so subclasses
 * only supply handle.
 */
package com.elrilix.client.packet;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractPacketHandler implements PacketHandler {

    private final Set<PacketDescriptor> descriptors;

    public AbstractPacketHandler(Set<PacketDescriptor> descriptors) {
        // Kept as passed, not copied.
        this.descriptors = descriptors;
    }

    public AbstractPacketHandler(PacketDescriptor... descriptors) {
        // Varargs with equal ids collapse to one entry.
        this(new HashSet<>(Arrays.asList(descriptors)));
    }

    @Override
    public Set<PacketDescriptor> getDescriptors() {
        return descriptors;
    }
}
