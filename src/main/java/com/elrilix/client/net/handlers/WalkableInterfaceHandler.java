/*
 * Sets the walkable interface from an unsigned short in the A variant, where 65535 means none.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class WalkableInterfaceHandler extends AbstractPacketHandler {

    public WalkableInterfaceHandler() {
        super(PacketDescriptor.create(208, 2));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int walkableId = Client.instance.inStream.readUnsignedShortA();
        if (walkableId == 65535) {
            walkableId = -1;
        }
        // Id 197 is replaced by 24390 unless either the 474 or the 317 game frame flag is set.
        if (walkableId == 197 && !Client.is474GameFrame && !Client.is317GameFrame) {
            walkableId = 24390;
        }
        // Only a real id gets its sequence reset; -1 is stored as is.
        if (walkableId >= 0) {
            Client.resetInterfaceSequence(walkableId);
        }

        Client.instance.walkableInterfaceId = walkableId;
    }
}
