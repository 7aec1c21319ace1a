/*
 * Stores the local player's index from the server.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class PlayerIdPacketListener extends AbstractPacketHandler {

    public PlayerIdPacketListener() {
        super(PacketDescriptor.create(249, 3));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        // The leading byte must be consumed before the index can be read. It is kept in
        // dummyInteger and used nowhere in this handler.
        Client.instance.dummyInteger = Client.instance.inStream.readUnsignedByteA();
        // The index is a little-endian short with the A transform, and together with the byte it
        // fills the 3-byte body.
        Client.instance.playerId = Client.instance.inStream.readUnsignedShortLEA();
    }
}
