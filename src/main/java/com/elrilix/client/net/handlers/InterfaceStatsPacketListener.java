/*
 * Updates chosen slots of a widget's item container, leaving the other slots as they are. Entries
 * are read until the stream position reaches Client.instance.pktSize. Each entry carries a slot,
 * an item id, an amount and an extra int stored in inventoryItemData. Vengeance rune counts are
 * refreshed only for widget ids 22914 and 35153.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.Content;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceStatsPacketListener extends AbstractPacketHandler {

    public InterfaceStatsPacketListener() {
        super(PacketDescriptor.createDynamic(34));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int id = Client.instance.inStream.readUnsignedShort();
        // An unknown id still lets the loop read and discard every entry, so the stream ends at
        // the packet boundary.
        Widget widget = id < Widget.interfaceCache.length ? Widget.interfaceCache[id] : null;

        // The end of the body comes from the packet size rather than a count, so every entry must
        // be fully read on each pass.
        while (Client.instance.inStream.position < Client.instance.pktSize) {
            int slot = Client.instance.inStream.readSmart();
            int itemId = Client.instance.inStream.readUnsignedShort();
            int stackSize = Client.instance.inStream.readUnsignedByte();
            // As in the full-container handler, an amount of 255 means the real amount follows as
            // a 4-byte value.
            if (stackSize == 255) {
                stackSize = Client.instance.inStream.readDWord();
            }
            int data = Client.instance.inStream.readInt();

            // A slot is written only when all three arrays exist and the slot fits each of them.
            // Otherwise the entry is silently dropped.
            if (widget != null && widget.inventoryItemIds != null && widget.inventoryAmounts != null
                    && widget.inventoryItemData != null && slot >= 0 && slot < widget.inventoryItemIds.length
                    && slot < widget.inventoryAmounts.length && slot < widget.inventoryItemData.length) {
                widget.inventoryItemIds[slot] = itemId;
                widget.inventoryAmounts[slot] = stackSize;
                widget.inventoryItemData[slot] = data;
           }
        }

        if(id == 22914) {
            Content.updateVengeanceRunes();
        }
        if(id == 35153) {
            Content.updateVengeanceRunes();
        }
    }
}
