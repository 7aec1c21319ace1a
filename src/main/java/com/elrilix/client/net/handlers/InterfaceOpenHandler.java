/*
 * Opens a main interface with an inventory overlay from two unsigned shorts, the first in the A
 * variant, four bytes in all. Any back dialogue or input dialog is cleared first, redrawing the
 * chat area only when one was showing, and then the sidebar switches to tab 3, is marked altered
 * and dialogue options are hidden.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceOpenHandler extends AbstractPacketHandler {

    public InterfaceOpenHandler() {
        super(PacketDescriptor.create(248, 4));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int interfaceId = Client.instance.inStream.readUnsignedShortA();
        int overlayInterfaceId = Client.instance.inStream.readUnsignedShort();
        if (Client.getBackDialogueId() != -1) {
            Client.setBackDialogueId(-1);
            Client.setUpdateChatAreaPending(true);
        }
        if (Client.inputDialogState != 0) {
            Client.inputDialogState = 0;
            Client.setUpdateChatAreaPending(true);
        }
        // The interface id is stored first and then passed with the same value to interfaceOpened.
        Client.setInterfaceDisplayed(interfaceId);
        Client.interfaceOpened(interfaceId);
        Client.setInvOverlayInterfaceID(overlayInterfaceId);
        Client.setTabId(3, true, false);
        Client.setTabAreaAltered(true);
        Client.setDialogueOptionsShowing(false);
    }
}
