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
    public void handle(Client client, PacketBuffer buffer, int length) {
        Client.setMessagePromptRaised(false, false);
        Client.inputDialogState = 2;
        Client.instance.amountOrNameInput = "";
        Client.setUpdateChatAreaPending(true);
    }
}
