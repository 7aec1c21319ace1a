package com.elrilix.client.packet;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;

import java.util.Set;

/**
 * A handler serves every opcode listed in getDescriptors, and the registry routes each of those
 * ids to it.
 */
public interface PacketHandler {

    Set<PacketDescriptor> getDescriptors();

    /**
     * buf and opcode are supplied by the caller along with the shared client.
     */
    void handle(Client client, PacketBuffer buf, int opcode);
}
