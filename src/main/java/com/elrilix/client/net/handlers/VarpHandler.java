/*
 * Handles a zero-length packet by syncing variousSettings with varpValues.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class VarpHandler extends AbstractPacketHandler {

    public VarpHandler() {
        super(PacketDescriptor.create(68, 0));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        // Only indexes whose value differs are copied, and handleVarp runs for each one right
        // after its copy, so unchanged settings trigger nothing; the loop runs to
        // variousSettings.length.
        for (int varpIndex = 0; varpIndex < Client.instance.variousSettings.length; ++varpIndex) {
            if (Client.instance.variousSettings[varpIndex] != Client.instance.varpValues[varpIndex]) {
                Client.instance.variousSettings[varpIndex] = Client.instance.varpValues[varpIndex];
                Client.instance.handleVarp(varpIndex);
            }
        }
    }
}
