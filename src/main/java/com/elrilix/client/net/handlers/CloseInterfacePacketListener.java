/*
 * Installs a widget as the inventory overlay and clears the chat box and main screen around it.
 * Any back dialogue and any input prompt are dropped first. The read id then becomes the overlay,
 * the tab area is marked changed, and the main interface is cleared to -1.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class CloseInterfacePacketListener extends AbstractPacketHandler {

    public CloseInterfacePacketListener() {
        super(PacketDescriptor.create(142, 2));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        // The id is read from Client.instance.inStream rather than the buffer argument.
        int id = Client.instance.inStream.readUnsignedShortLE();
        Client.resetInterfaceSequence(id);
        // The chat area is flagged for redraw only when a dialogue or prompt was actually open, so
        // an already clear chat box is not redrawn.
        if (Client.getBackDialogueId() != -1) {
            Client.setBackDialogueId(-1);
            Client.setUpdateChatAreaPending(true);
        }
        if (Client.inputDialogState != 0) {
            Client.inputDialogState = 0;
            Client.setUpdateChatAreaPending(true);
        }
        Client.setInvOverlayInterfaceID(id);
        Client.setTabAreaAltered(true);
        Client.setInterfaceDisplayed(-1);
        Client.setDialogueOptionsShowing(false);
    }
}
