/*
 * Writes a one-byte variable value into both varp arrays. handleVarp runs only when
 * variousSettings actually changes, and the chat area is redrawn only while a dialog is open.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class VarpBytePacketListener extends AbstractPacketHandler {

    public VarpBytePacketListener() {
        // The 3-byte body is a little-endian index short followed by a value byte.
        super(PacketDescriptor.create(36, 3));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int index = Client.instance.inStream.readUnsignedShortLE();
        // The byte is signed, so wire values from 128 to 255 are stored as -128 to -1. For
        // example, 0xFF becomes -1.
        byte state = Client.instance.inStream.readSignedByte();
        // varpValues is written on every message. The comparison below uses variousSettings only.
        Client.instance.varpValues[index] = state;
        if (Client.instance.variousSettings[index] != state) {
            Client.instance.variousSettings[index] = state;
            // Repeating the same value causes no handleVarp call.
            Client.instance.handleVarp(index);
            if (Client.instance.dialogId != -1) {
                Client.setUpdateChatAreaPending(true);
            }
        }
    }
}
