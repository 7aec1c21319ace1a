/*
 * Consumes a two-byte packet from the client's inStream.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.DebugFlags;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class DebugStreamHandler extends AbstractPacketHandler {
    public DebugStreamHandler() {
        super(PacketDescriptor.create(41, 2));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        // When DebugFlags.enabled is set, one byte is read and a NullPointerException is thrown at
        // once, so the second byte stays unread and the exception propagates to the caller.
        if (DebugFlags.enabled) {
            int packetId = Client.instance.inStream.readUnsignedByte();
            throw new NullPointerException("test");
        }
        // Otherwise both bytes are read in turn, consuming the full fixed size of 2.
        int opcode2 = Client.instance.inStream.readUnsignedByte();
        int opcode3 = Client.instance.inStream.readUnsignedByte();
    }
}
