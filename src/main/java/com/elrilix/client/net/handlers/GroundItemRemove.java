/*
 * Removes one ground item from a tile in the current 8×8 chunk. The chunk origin is the client's
 * xPosition/yPosition, which RegionClear sets. The packet carries a packed offset byte, an item id
 * and an amount, and only the first item whose id matches is unlinked. Afterwards the tile's list
 * is dropped if it is now empty, and the tile is refreshed.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.GroundItem;
import com.elrilix.client.GroundItemList;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

import java.util.logging.Logger;

public class GroundItemRemove extends AbstractPacketHandler {

  private static final Logger logger = Logger.getLogger(GroundItemRemove.class.getName());

  public GroundItemRemove() {
    super(PacketDescriptor.create(156, 7));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    final int posInfo = buffer.readUnsignedByteA();
    // The offset is packed into one byte: bits 4–6 give x and bits 0–2 give y. For example, 0x35
    // gives x + 3 and y + 5.
    final int tileX = client.xPosition + (posInfo >> 4 & 7);
    final int tileY = client.yPosition + (posInfo & 7);
    final int itemId = buffer.readUnsignedShort();
    @SuppressWarnings("unused")
    final int itemAmt = buffer.readInt();
    if ((tileX >= 0) && (tileY >= 0) && (tileX < 104) && (tileY < 104)) {
      final GroundItemList groundItemList = client.groundArray[client.plane][tileX][tileY];
      if (groundItemList != null) {
        for (GroundItem groundItem =
            (GroundItem) groundItemList.getFirst(); groundItem != null; groundItem =
                (GroundItem) groundItemList.getNext()) {
          // Only the low 15 bits of the sent id are compared.
          if ((groundItem.itemId != (itemId & 0x7fff))) {
            continue;
          }

          groundItem.unlink();
          // The break limits removal to a single item, even if the tile holds several items with
          // that id.
          break;
        }

        if (groundItemList.getFirst() == null) {
          client.groundArray[client.plane][tileX][tileY] = null;
        }
        client.spawnGroundItem(tileX, tileY);
      }
    }
  }

}
