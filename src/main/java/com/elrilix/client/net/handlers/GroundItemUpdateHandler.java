/*
 * Changes the stack size of one ground item on a tile, matching on item id and old amount. The
 * tile is then respawned.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.GroundItem;
import com.elrilix.client.GroundItemList;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class GroundItemUpdateHandler extends AbstractPacketHandler {

	public GroundItemUpdateHandler() {
		super(PacketDescriptor.create(84, 7));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {
		int posInfo = buffer.readUnsignedByte();
		int x = client.xPosition + (posInfo >> 4 & 7);
		int y = client.yPosition + (posInfo & 7);
		int itemId = buffer.readUnsignedShort();
		int oldItemCount = buffer.readUnsignedShort();
		int nextItemCount = buffer.readUnsignedShort();
		if (x >= 0 && y >= 0 && x < 104 && y < 104) {
			GroundItemList groundItemList = client.groundArray[client.plane][x][y];
			if (groundItemList != null) {
				for (GroundItem item = (GroundItem) groundItemList.getFirst(); item != null; item = (GroundItem) groundItemList
						.getNext()) {
					// The id is masked to its low 15 bits, so 0x8005 matches item 5. Only the
					// first item whose id and old amount both match is changed.
					if (item.itemId != (itemId & 0x7fff) || item.amount != oldItemCount)
						continue;
					item.amount = nextItemCount;
					break;
				}

				// The respawn runs even when no item matched, as long as the tile has a list.
				client.spawnGroundItem(x, y);
			}
		}
	}
}
