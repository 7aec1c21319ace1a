/*
 * Spawns a graphic effect on a tile of the current chunk. The tile offset is packed like the
 * ground-item packets and added to xPosition/yPosition. The payload holds 1 + 2 + 1 + 2 = 6 bytes:
 * offset, effect id, height above the ground and start delay.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.SpotAnimation;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class SpotAnimationSpawn extends AbstractPacketHandler {

  public SpotAnimationSpawn() {
    super(PacketDescriptor.create(4, 6));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    int pos = buffer.readUnsignedByte();
    int x = client.xPosition + (pos >> 4 & 7);
    int y = client.yPosition + (pos & 7);
    int id = buffer.readUnsignedShort();
    int height = buffer.readUnsignedByte();
    int delay = buffer.readUnsignedShort();
    if (x >= 0 && y >= 0 && x < 104 && y < 104) {
      // The tile becomes the centre of that tile in world units; for example, tile 5 gives 5 * 128
      // + 64 = 704. The effect's height is the terrain height there minus the sent height.
      x = x * 128 + 64;
      y = y * 128 + 64;
      // The current loopCycle is passed along with the delay, and the y coordinate is passed
      // before the x.
      SpotAnimation spotAnimation = new SpotAnimation(client.plane, Client.loopCycle, delay,
          id, client.getLand(client.plane, y, x) - height, y, x);
      client.spotanims.add(spotAnimation);
    }
  }
}
