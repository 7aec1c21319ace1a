/*
 * Reads four unsigned shorts, eight bytes as the descriptor states: the camera's x position and x
 * curve, then its y position and y curve.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class CameraPositionHandler extends AbstractPacketHandler {

    public CameraPositionHandler() {
        super(PacketDescriptor.create(19, 8));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        Client.instance.xCameraPos = Client.instance.inStream.readUnsignedShort();
        // Masking with 2047 keeps the low 11 bits, so the curve lies in 0–2047; for example 2048
        // becomes 0 and 2100 becomes 52.
        Client.xCameraCurve = Client.instance.inStream.readUnsignedShort() & 2047;
        Client.instance.yCameraPos = Client.instance.inStream.readUnsignedShort();
        Client.yCameraCurve = Client.instance.inStream.readUnsignedShort() & 2047;
    }
}
