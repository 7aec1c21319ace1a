/*
 * Handles the zero-length packet that opens the chat box amount prompt. It sets input dialog state
 * 2 (the name prompt uses 1), clears any typed text and flags the chat area for redraw.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class AmountInputHandler extends AbstractPacketHandler {

    public AmountInputHandler() {
        super(PacketDescriptor.create(187, 0));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        Client.setMessagePromptRaised(false, false);
        Client.inputDialogState = 2;
        Client.instance.amountOrNameInput = "";
        // No title comes with this prompt: the chat box asks its plain question.
        Client.instance.inputTitle = null;
        Client.setUpdateChatAreaPending(true);
    }
}
