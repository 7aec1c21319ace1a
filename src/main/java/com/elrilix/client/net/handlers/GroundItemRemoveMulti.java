/*
 * Removes a batch of ground items named by the server. A short count comes first, then 8-byte
 * entries, each holding an id, an amount and the tile coordinates. For each entry inside the
 * 104-tile scene, the first item on that tile of the current plane with both the same id and the
 * same amount is unlinked. The tile list is dropped if it is then empty, and the tile is
 * refreshed.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.GroundItem;
import com.elrilix.client.GroundItemList;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class GroundItemRemoveMulti extends AbstractPacketHandler {

  public GroundItemRemoveMulti() {
    super(PacketDescriptor.createDynamic(157));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    int len = buffer.readUnsignedShort();
    while (len-- > 0) {
      // posInfo is fixed at 0, so the offsets below add nothing and baseX/baseY act directly as
      // local tile coordinates.
      final int posInfo = 0;
      final int itemId = buffer.readUnsignedShort();
      final int itemAmt = buffer.readInt();
      final int baseX = buffer.readUnsignedByte();
      final int baseY = buffer.readUnsignedByte();
      final int tileX = baseX + (posInfo >> 4 & 7);
      final int tileY = baseY + (posInfo & 7);
      if ((tileX >= 0) && (tileY >= 0) && (tileX < 104) && (tileY < 104)) {
        final GroundItemList groundItemList = client.groundArray[client.plane][tileX][tileY];
        if (groundItemList != null) {
          for (GroundItem groundItem =
              (GroundItem) groundItemList.getFirst(); groundItem != null; groundItem =
                  (GroundItem) groundItemList.getNext()) {
            // Unlike the single-item removal, the amount must match exactly here as well as the
            // masked 15-bit id.
            if ((groundItem.itemId != (itemId & 0x7fff)) || (groundItem.amount != itemAmt)) {
              continue;
            }
            groundItem.unlink();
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

}
