/*
 * Stores the friend server state from a single unsigned byte; unlike most handlers here it reads
 * from the buffer argument rather than Client.instance.inStream.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class FriendServerStateHandler extends AbstractPacketHandler {

    public FriendServerStateHandler() {
        super(PacketDescriptor.create(221, 1));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        Client.instance.friendserverState = buffer.readUnsignedByte();
    }
}
