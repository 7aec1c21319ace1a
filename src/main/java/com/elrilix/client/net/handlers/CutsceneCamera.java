/*
 * Applies a cutscene camera focus sent by the server: six payload bytes set the focus tile, the
 * height above the terrain, and the rotation speed and multiplier, and they switch the client into
 * cutscene mode. When the multiplier is 100 or more, the camera's pitch and yaw are also pointed
 * straight at the focus point. The descriptor size equals the bytes read: 1+1+2+1+1 = 6.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Cutscene Camera
 */
public class CutsceneCamera extends AbstractPacketHandler {

  public CutsceneCamera() {
    super(PacketDescriptor.create(177, 6));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    Client.instance.cutsceneFocusLocalX = Client.instance.inStream.readUnsignedByte();
    Client.instance.cutsceneFocusLocalY = Client.instance.inStream.readUnsignedByte();
    Client.instance.cutsceneFocusZ = Client.instance.inStream.readUnsignedShort();
    Client.instance.cutsceneRotateSpeed = Client.instance.inStream.readUnsignedByte();
    Client.instance.cutsceneRotateMul = Client.instance.inStream.readUnsignedByte();
    Client.instance.inCutsceneMode = true;
    if (Client.instance.cutsceneRotateMul >= 100) {
      // Tile coordinates become world units of 128 per tile, plus 64 to reach the tile centre. For
      // example, local tile 10 gives 10 * 128 + 64 = 1344.
      int x = Client.instance.cutsceneFocusLocalX * 128 + 64;
      int y = Client.instance.cutsceneFocusLocalY * 128 + 64;
      int z = Client.instance.getLand(Client.instance.plane, y, x)
          - Client.instance.cutsceneFocusZ;

      int dx = x - Client.instance.xCameraPos;
      int dz = z - Client.zCameraPos;
      int dy = y - Client.instance.yCameraPos;
      int distance = (int) Math.sqrt(dx * dx + dy * dy);

      // atan2 gives radians, and 325.949 is 2048 / 2π, so the angle is scaled onto a 2048-step
      // circle. The & 2047 then wraps it into 0..2047.
      Client.yCameraCurve = (int) (Math.atan2(dz, distance) * 325.949) & 2047;
      Client.xCameraCurve = (int) (Math.atan2(dx, dy) * -325.949) & 2047;
      // Pitch is clamped to 128..383 after the conversion, so an extreme height difference still
      // gives a usable camera angle.
      if (Client.yCameraCurve < 128) {
        Client.yCameraCurve = 128;
      }
      if (Client.yCameraCurve > 383) {
        Client.yCameraCurve = 383;
      }
    }
  }

}
