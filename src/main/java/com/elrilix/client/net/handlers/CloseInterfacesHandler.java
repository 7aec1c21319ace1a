/*
 * Handles a zero-length packet by delegating entirely to Client.closeAllInterfaces; no payload is
 * read, so nothing is left in the stream.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class CloseInterfacesHandler extends AbstractPacketHandler {

    public CloseInterfacesHandler() {
        super(PacketDescriptor.create(219, 0));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        Client.closeAllInterfaces();
    }
}
