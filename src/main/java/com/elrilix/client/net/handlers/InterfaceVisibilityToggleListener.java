/*
 * Hides or shows one widget on the server's request and records that choice in serverHidden as
 * well as hidden.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceVisibilityToggleListener extends AbstractPacketHandler {

    public InterfaceVisibilityToggleListener() {
        // The 3-byte body is a state byte followed by a widget id short.
        super(PacketDescriptor.create(171, 3));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int state = Client.instance.inStream.readUnsignedByte();
        // Only 1 hides the widget, and any other value shows it.
        boolean hidden = state == 1;
        final int id = Client.instance.inStream.readUnsignedShort();
        if (id >= Widget.interfaceCache.length || Widget.interfaceCache[id] == null) {
            // Unknown ids are logged and ignored.
            MiscUtils.print("InterfaceVisibilityPacketListener nulled frame: " + id);
            return;
        }
        Widget.interfaceCache[id].hidden = hidden;
        // serverHidden keeps the server's choice alongside hidden.
        Widget.interfaceCache[id].serverHidden = hidden;

    }
}
