/*
 * Consumes a dynamic packet made of a string, an unsigned byte, an unsigned short and three
 * single-byte flags, where only the value 1 counts as true.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class ReadThreeFlagsHandler extends AbstractPacketHandler {

    public ReadThreeFlagsHandler() {
        super(PacketDescriptor.createDynamic(172));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        String filesystemMetadata = buffer.readString();
        int versionPattern = buffer.readUnsignedByte();
        // The read order follows the payload layout; changing it would misread every later field.
        int crcTableLength = buffer.readUnsignedShort();

        boolean isSignLinkServer = buffer.readUnsignedByte() == 1;
        boolean isEarlyStreaming = buffer.readUnsignedByte() == 1;
        boolean isCachedNodeIDs = buffer.readUnsignedByte() == 1;
    }
}
