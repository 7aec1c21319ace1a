/*
 * Adds one item to the ground tile grid of the current plane from a five-byte packet. It records
 * the item's computed value and keeps each tile's list sorted by value.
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

public class GroundItemAddHandler extends AbstractPacketHandler {

	private static final Logger logger = Logger.getLogger(GroundItemAddHandler.class.getName());

	public GroundItemAddHandler() {
		super(PacketDescriptor.create(44, 5));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {
		int itemId = buffer.readUnsignedShortA();
		int itemCount = buffer.readUnsignedShort();
		int posInfo = buffer.readUnsignedByte();
		// Bits 4 to 6 give the x offset and bits 0 to 2 the y offset; for posInfo 0x35 that is x +
		// 3, y + 5.
		int x = client.xPosition + (posInfo >> 4 & 7);
		int y = client.yPosition + (posInfo & 7);
		if (x >= 0 && y >= 0 && x < 104 && y < 104) {
			GroundItem gi = new GroundItem();
			gi.itemId = itemId;
			gi.amount = itemCount;
			gi.value = ItemPrice.getValueDropsOnly(itemId, itemCount);
			gi.setPosition(x, y);
			// A tile has no list until its first item arrives, so the list is created on demand.
			if (client.groundArray[client.plane][x][y] == null)
				client.groundArray[client.plane][x][y] = new GroundItemList();
			client.groundArray[client.plane][x][y].add(gi);
			client.spawnGroundItem(x, y);
			client.groundArray[client.plane][x][y].sort(Client.COMPARE_ITEM_BY_VALUE);
		}
	}

}
