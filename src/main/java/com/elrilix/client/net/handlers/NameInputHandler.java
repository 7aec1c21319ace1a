/*
 * Handles a zero-length packet that opens the name input prompt: input dialog state 1 (the amount
 * prompt uses 2), empty input text, no title, and a chat area redraw.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class NameInputHandler extends AbstractPacketHandler {

    public NameInputHandler() {
        super(PacketDescriptor.create(27, 0));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        Client.inputDialogState = 1;
        Client.instance.amountOrNameInput = "";
        Client.instance.inputTitle = null;
        Client.setUpdateChatAreaPending(true);
    }
}
