/*
 * Opens a titled text-input prompt: the title string is read first, then the input dialog is set
 * to state 2 and every input buffer (amount or name text, chat box player input, bank search) is
 * emptied so the prompt opens blank.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InputTitleHandler extends AbstractPacketHandler {

    public InputTitleHandler() {
        super(PacketDescriptor.createDynamic(188));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        Client.instance.inputTitle = Client.instance.inStream.readString();
        Client.inputDialogState = 2;
        Client.instance.amountOrNameInput = "";
        Client.setChatAreaInputBoxPlayerInput("");
        Client.bankSearchSent = "";
        Client.setUpdateChatAreaPending(true);
    }
}
