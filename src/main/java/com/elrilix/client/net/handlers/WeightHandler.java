/*
 * Reads the player's weight as a signed word from the buffer argument, two bytes, so negative
 * values are kept.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class WeightHandler extends AbstractPacketHandler {

    public WeightHandler() {
        super(PacketDescriptor.create(240, 2));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        Client.instance.weight = buffer.readSignedWord();
    }
}
