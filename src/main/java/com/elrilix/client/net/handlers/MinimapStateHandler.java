/*
 * Stores the minimap state from a single unsigned byte read off the client's inStream; the handler
 * itself interprets no values.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class MinimapStateHandler extends AbstractPacketHandler {

    public MinimapStateHandler() {
        super(PacketDescriptor.create(99, 1));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        Client.instance.minimapState = Client.instance.inStream.readUnsignedByte();
    }
}
