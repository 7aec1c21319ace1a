/*
 * Places a batch of ground items on the current plane. Each entry is decoded into a GroundItem
 * priced by its whole stack. The item is appended to the per-tile GroundItemList in
 * client.groundArray, and the list is created on first use. The tile is then spawned and its list
 * re-sorted by value.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.GroundItem;
import com.elrilix.client.GroundItemList;
import com.elrilix.client.ItemPrice;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

import java.util.logging.Logger;

public class GroundItemsPacketListener extends AbstractPacketHandler {

    private static final Logger log = Logger.getLogger(GroundItemsPacketListener.class.getName());

    public GroundItemsPacketListener() {
        // The body is variable-length. It starts with an unsigned short count, and each entry is a
        // short id, a 4-byte amount and two coordinate bytes.
        super(PacketDescriptor.createDynamic(45));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int count = buffer.readUnsignedShort();
        while (count-- > 0) {
            int itemId = buffer.readUnsignedShort();
            int stackSize = buffer.readDWord();
            int x = buffer.readUnsignedByte();
            int y = buffer.readUnsignedByte();
            // With dropPositionInfo fixed at 0, both masked offsets are 0, so the drop position is
            // exactly the read x and y.
            int dropPositionInfo = 0;
            int dropPositionX = x + (dropPositionInfo >> 4 & 7);
            int dropPositionY = y + (dropPositionInfo & 7);
            // Tiles outside 0..103 on either axis are skipped. The coordinates are unsigned bytes,
            // so in practice only values from 104 to 255 are rejected.
            if (dropPositionX < 0 || dropPositionY < 0 || dropPositionX >= 104 || dropPositionY >= 104) {
                continue;
            }
            GroundItem gi = new GroundItem();
            gi.itemId = itemId;
            gi.amount = stackSize;
            // The price is asked for the whole stack, so the same item id with stack 1 and stack
            // 10 can get different values.
            gi.value = ItemPrice.getValueDropsOnly(itemId, stackSize);
            gi.setPosition(dropPositionX, dropPositionY);
            // Lists are created only when a tile first receives an item, so empty tiles stay null.
            if (client.groundArray[client.plane][dropPositionX][dropPositionY] == null) {
                client.groundArray[client.plane][dropPositionX][dropPositionY] = new GroundItemList();
            }
            client.groundArray[client.plane][dropPositionX][dropPositionY].add(gi);
            client.spawnGroundItem(dropPositionX, dropPositionY);
            // Sorting after every add keeps each tile ordered by the value set above, under
            // Client.COMPARE_ITEM_BY_VALUE.
            client.groundArray[client.plane][dropPositionX][dropPositionY].sort(Client.COMPARE_ITEM_BY_VALUE);
        }
    }
}
