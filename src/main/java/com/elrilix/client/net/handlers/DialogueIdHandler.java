/*
 * Reads the dialogue id as an unsigned short through readUnsignedShortB, the stream's own
 * byte-order variant, and flags the chat area for redraw.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class DialogueIdHandler extends AbstractPacketHandler {

    public DialogueIdHandler() {
        super(PacketDescriptor.create(218, 2));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        Client.instance.dialogId = Client.instance.inStream.readUnsignedShortB();
        Client.setUpdateChatAreaPending(true);
    }
}
