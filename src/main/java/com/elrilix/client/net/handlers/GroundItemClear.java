/*
 * Empties every ground-item tile on the current plane when a zero-length packet arrives. It walks
 * all 104 × 104 local tiles, and for each non-empty slot it unlinks the list's first item, drops
 * the list and calls spawnGroundItem to refresh that tile.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.GroundItem;
import com.elrilix.client.GroundItemList;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class GroundItemClear extends AbstractPacketHandler {

  public GroundItemClear() {
    super(PacketDescriptor.create(13, 0));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    int plane = Client.instance.plane;
    for (int x = 0; x < 104; x++) {
      for (int y = 0; y < 104; y++) {
        GroundItemList list = Client.instance.groundArray[plane][x][y];
        if (list != null) {
          GroundItem item = (GroundItem) list.getFirst();
          if (item != null) {
            item.unlink();
          }
          // The slot is nulled before spawnGroundItem runs, so the refresh finds the tile empty.
          Client.instance.groundArray[plane][x][y] = null;
          Client.instance.spawnGroundItem(x, y);
        }
      }
    }
  }
}
