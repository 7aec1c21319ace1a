/*
 * Empties one widget's item container on the server's request. It reads a little-endian widget id
 * and writes every entry of that widget's item-id array, leaving amounts untouched.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class ClearInterfaceItemsPacketListener extends AbstractPacketHandler {

    public ClearInterfaceItemsPacketListener() {
        // Opcode 72 has a fixed 2-byte body, which matches the single short read below.
        super(PacketDescriptor.create(72, 2));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int interfaceId = buffer.readUnsignedShortLE();
        // Ids past the end of the cache are ignored rather than throwing. The id is read unsigned,
        // so it is never negative.
        if (interfaceId >= Widget.interfaceCache.length) {
            return;
        }
        Widget widget = Widget.interfaceCache[interfaceId];
        if (widget == null || widget.inventoryItemIds == null) {
            return;
        }
        // Each slot ends as 0, the same empty value that InterfaceItemsPacketListener writes into
        // unused slots.
        for (int i = 0; i < widget.inventoryItemIds.length; i++) {
            widget.inventoryItemIds[i] = -1;
            widget.inventoryItemIds[i] = 0;
        }
    }
}
