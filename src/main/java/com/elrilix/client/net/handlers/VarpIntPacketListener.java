/*
 * Writes a full-int variable value, using the same store-then-compare flow as the byte form.
 * varpValues is always set, while variousSettings and handleVarp are touched only on a change.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class VarpIntPacketListener extends AbstractPacketHandler {

    public VarpIntPacketListener() {
        // The 6-byte body is a little-endian index short followed by an int read with the V1 byte
        // order.
        super(PacketDescriptor.create(87, 6));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int id = Client.instance.inStream.readUnsignedShortLE();
        int state = Client.instance.inStream.readIntV1();
        Client.instance.varpValues[id] = state;
        // Comparing against variousSettings rather than varpValues decides whether handleVarp
        // runs.
        if (Client.instance.variousSettings[id] != state) {
            Client.instance.variousSettings[id] = state;
            Client.instance.handleVarp(id);
            if (Client.instance.dialogId != -1) {
                Client.setUpdateChatAreaPending(true);
            }
        }
    }
}
