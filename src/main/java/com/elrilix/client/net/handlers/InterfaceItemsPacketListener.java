/*
 * Replaces the whole content of a widget's item container. Each entry is decoded in order into
 * consecutive slots starting at 0. Every slot after the last sent entry is then zeroed. Vengeance
 * rune counts are refreshed afterwards on every message, whatever the widget.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.Content;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceItemsPacketListener extends AbstractPacketHandler {

    public InterfaceItemsPacketListener() {
        super(PacketDescriptor.createDynamic(53));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int frameId = Client.instance.inStream.readUnsignedShort();
        // An unknown or out-of-range id yields a null widget, but the entries are still read, so
        // the stream stays in step with the packet body.
        Widget widget = frameId < Widget.interfaceCache.length ? Widget.interfaceCache[frameId] : null;
        boolean hasInventory = widget != null && widget.inventoryItemIds != null && widget.inventoryAmounts != null;
        int itemCount = Client.instance.inStream.readUnsignedShort();
        for (int loop = 0; loop < itemCount; loop++) {
            // The amount is one byte, and the value 255 escapes to a full int. For example, 254 is
            // stored as 254, while 1000 arrives as 255 followed by an int.
            int stackSize = Client.instance.inStream.readUnsignedByte();

            if (stackSize == 255) {
                stackSize = Client.instance.inStream.readIntV2();
            }

            int itemId = Client.instance.inStream.readUnsignedShortLEA();
            // Entries beyond either array's length are read and then dropped.
            if (hasInventory && loop < widget.inventoryItemIds.length && loop < widget.inventoryAmounts.length) {
                widget.inventoryItemIds[loop] = itemId;
                widget.inventoryAmounts[loop] = stackSize;
            }
        }

        if (hasInventory) {
            // Slots from itemCount upward are cleared. For example, 3 items sent to a 28-slot
            // container leave slots 3 to 27 with id 0 and amount 0.
            for (int slot = itemCount; slot < widget.inventoryItemIds.length && slot < widget.inventoryAmounts.length; slot++) {
                widget.inventoryItemIds[slot] = 0;
                widget.inventoryAmounts[slot] = 0;
            }
        }
        Content.updateVengeanceRunes();
    }
}
