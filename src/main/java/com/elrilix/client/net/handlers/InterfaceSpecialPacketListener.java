/*
 * Moves a widget by setting its X and Y draw offsets to signed values sent by the server.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceSpecialPacketListener extends AbstractPacketHandler {

    public InterfaceSpecialPacketListener() {
        // The 6-byte body is Y, then X, then the widget id.
        super(PacketDescriptor.create(70, 6));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        // The offsets are signed, so a widget can be shifted left or up as well as right or down.
        int offsetY = Client.instance.inStream.readSignedShort();
        int offsetX = Client.instance.inStream.readSignedShortLE();
        int id = Client.instance.inStream.readUnsignedShortLE();

        // The id is unsigned, so only ids past the cache end need rejecting.
        if (id >= Widget.interfaceCache.length) {
            return;
        }
        Widget widget = Widget.interfaceCache[id];
        if (widget == null) {
            return;
        }
        widget.offsetY = offsetY;
        widget.offsetX = offsetX;
    }
}
