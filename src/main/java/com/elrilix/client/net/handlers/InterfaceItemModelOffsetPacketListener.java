/*
 * Shows an item's model on a widget using the item's own 2D view angles and a reduced zoom. If the
 * looked-up definition has a noted template, the definition one id lower is used instead. The
 * widget is switched to media type 4 and the chat area is flagged for redraw.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.ItemDefinition;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceItemModelOffsetPacketListener extends AbstractPacketHandler {

    public InterfaceItemModelOffsetPacketListener() {
        // The 6-byte body is a 4-byte widget id followed by a 2-byte item id.
        super(PacketDescriptor.create(8, 6));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int interfaceId = Client.instance.inStream.readDWord();
        int itemId = Client.instance.inStream.readUnsignedShort();

        // The widget id is a signed DWord, so negative values are rejected as well as ids past the
        // cache.
        if (interfaceId < 0 || interfaceId >= Widget.interfaceCache.length
                || Widget.interfaceCache[interfaceId] == null) {
            return;
        }

        ItemDefinition item = ItemDefinition.getDefinition(itemId);

        // an item with a cert template uses the definition of the id before it
        if (item.notedTemplate != -1) {
            item = ItemDefinition.getDefinition(itemId - 1);
        }

        Widget.interfaceCache[interfaceId].mediaType = 4;
        Widget.interfaceCache[interfaceId].modelRotationY = item.yan2d;
        Widget.interfaceCache[interfaceId].modelRotationX = item.xan2d;
        // The zoom is zoom2d divided by 1.5 and then truncated. For example, 1000 becomes 666,
        // which draws the model larger than its default.
        Widget.interfaceCache[interfaceId].modelZoom = (int) (item.zoom2d / 1.5);
        Widget.interfaceCache[interfaceId].modelRotating = false;
        // mediaId takes the id of the definition actually used, which after the template
        // substitution is itemId - 1 and not the id that was read.
        Widget.interfaceCache[interfaceId].mediaId = item.id;
        Client.setUpdateChatAreaPending(true);
    }
}
