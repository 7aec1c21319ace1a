/*
 * Sets the second walkable interface from one unsigned short, where 65535 means none, resetting
 * the sequence of a real interface.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceSequenceHandler extends AbstractPacketHandler {

    public InterfaceSequenceHandler() {
        super(PacketDescriptor.create(209, 2));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int interfaceId = Client.instance.inStream.readUnsignedShort();
        // 65535 becomes -1, which passes the length check below and is stored, clearing the second
        // walkable interface without a sequence reset.
        if (interfaceId == 65535) {
            interfaceId = -1;
        }
        // An id at or past the cache length is ignored and the old value is kept.
        if (interfaceId >= Widget.interfaceCache.length) {
            return;
        }
        if (interfaceId >= 0) {
            Client.resetInterfaceSequence(interfaceId);
        }
        Client.instance.secondWalkableInterfaceId = interfaceId;
    }
}
