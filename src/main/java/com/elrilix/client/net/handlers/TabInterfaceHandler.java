/*
 * Assigns an interface to a sidebar tab from an unsigned short id and a tab index in the A byte
 * variant, three bytes in all, then marks the tab area altered.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class TabInterfaceHandler extends AbstractPacketHandler {

    public TabInterfaceHandler() {
        super(PacketDescriptor.create(71, 3));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        final int interfaceId = Client.instance.inStream.readUnsignedShort();
        final int tabIndex = Client.instance.inStream.readByteA();
        // 65535 stores -1, leaving the tab with no interface.
        Client.tabInterfaceId[tabIndex] = interfaceId == 65535 ? -1 : interfaceId;
        Client.setTabAreaAltered(true);
    }
}
