/*
 * Reads two signed shorts into the client's position, y first and then x, filling the fixed size
 * of four bytes; swapping the reads would swap the axes.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class PositionHandler extends AbstractPacketHandler {

    public PositionHandler() {
        super(PacketDescriptor.create(85, 4));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        Client.instance.yPosition = Client.instance.inStream.readShortSigned();
        Client.instance.xPosition = Client.instance.inStream.readShortSigned();
    }
}
