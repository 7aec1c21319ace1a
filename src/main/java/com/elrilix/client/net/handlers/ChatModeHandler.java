/*
 * Reads three unsigned bytes in the order public chat, private chat, trade into the client's chat
 * mode fields, then flags the chat area for redraw so the new modes are shown.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class ChatModeHandler extends AbstractPacketHandler {

    public ChatModeHandler() {
        super(PacketDescriptor.create(206, 3));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        Client.instance.publicChatMode = Client.instance.inStream.readUnsignedByte();
        Client.instance.privateChatMode = Client.instance.inStream.readUnsignedByte();
        Client.instance.tradeMode = Client.instance.inStream.readUnsignedByte();
        Client.setUpdateChatAreaPending(true);
    }
}
