/*
 * Reads the sidebar tab to flash as a single byte in the A variant and makes sure that tab is not
 * the one currently open.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class FlashingTabHandler extends AbstractPacketHandler {

    public FlashingTabHandler() {
        super(PacketDescriptor.create(24, 1));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        Client.instance.flashingSidebarTab = Client.instance.inStream.readUnsignedByteA();
        // If the flashing tab is the open one, another tab opens instead: a flashing tab 3
        // switches to tab 1, and any other, such as 5, switches to tab 3.
        if (Client.instance.flashingSidebarTab == Client.getTabId()) {
            if (Client.instance.flashingSidebarTab == 3) {
                Client.setTabId(1, true, false);
            } else {
                Client.setTabId(3, true, false);
            }
        }
    }
}
