/*
 * Shows a widget in the chat-box dialogue area. Any inventory overlay is closed first, the id
 * becomes the back dialogue, dialogue options are cleared and the chat area is flagged for redraw.
 * If the id matches a level-up entry, a redraw counter is also armed.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.Content;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class OpenInterfacePacketListener extends AbstractPacketHandler {

    public OpenInterfacePacketListener() {
        super(PacketDescriptor.create(164, 2));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int id = Client.instance.inStream.readUnsignedShortLE();
        Client.resetInterfaceSequence(id);

        // The tab area is marked changed only when an overlay was actually open.
        if (Client.getInvOverlayInterfaceID() != -1) {
            Client.setInvOverlayInterfaceID(-1);
            Client.setTabAreaAltered(true);
        }
        Client.setBackDialogueId(id);
        Client.setDialogueOptionsShowing(false);

        Client.setUpdateChatAreaPending(true);

        // level up messages
        for(int i = 0; i < Content.levelUpIds2007.length; i++) {
            // Only column 2 of each row is compared, and the loop stops at the first match.
            if(id == Content.levelUpIds2007[i][2]) {
                Client.timeUpdateChatSentTimesLeft = 5;
                break;
            }
        }


    }
}
