/*
 * Sets the client's current 8×8 chunk origin, which later tile-offset packets such as ground-item
 * removal and spot animations add to. It then clears that chunk: every ground-item tile on the
 * current plane is emptied and refreshed, and spawned objects on the same plane within the chunk
 * get their delay set to 0.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.SceneObject;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class RegionClear extends AbstractPacketHandler {

  public RegionClear() {
    super(PacketDescriptor.create(64, 2));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    // These two bytes become the chunk base that the following per-tile packets rely on.
    client.xPosition = client.inStream.readNegUnsignedByte();
    client.yPosition = client.inStream.readUnsignedByteS();
    for (int x = client.xPosition; x < client.xPosition + 8; x++) {
      for (int y = client.yPosition; y < client.yPosition + 8; y++) {
        // The bounds check matters because an origin near 104 would otherwise index past the scene
        // arrays.
        if ((x >= 0) && (y >= 0) && (x < 104) && (y < 104)
            && client.groundArray[client.plane][x][y] != null) {
          client.groundArray[client.plane][x][y] = null;
          client.spawnGroundItem(x, y);
        }
      }
    }

    for (SceneObject spawnedObject =
        (SceneObject) client.objects.getFirst(); spawnedObject != null; spawnedObject =
        (SceneObject) client.objects.getNext()) {
      if ((spawnedObject.tileX >= client.xPosition) && (spawnedObject.tileX < client.xPosition + 8)
          && (spawnedObject.tileY >= client.yPosition) && (spawnedObject.tileY < client.yPosition + 8)
          && (spawnedObject.plane == client.plane)) {
        // Only delay is changed here; the objects stay linked in the list.
        spawnedObject.delay = 0;
      }
    }
  }
}
