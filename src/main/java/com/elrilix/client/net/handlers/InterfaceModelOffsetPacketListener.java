/*
 * Sets a widget model's two rotation angles and its zoom directly from the message, with no
 * scaling.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceModelOffsetPacketListener extends AbstractPacketHandler {

    public InterfaceModelOffsetPacketListener() {
        // The 8-byte body is four shorts.
        super(PacketDescriptor.create(230, 8));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        // The read order is scale, frame, X rotation, Y rotation, each with its own encoding.
        // Reordering these lines would misread every field.
        int scale = Client.instance.inStream.readUnsignedShortA();
        int frame = Client.instance.inStream.readUnsignedShort();
        int rotationX = Client.instance.inStream.readUnsignedShort();
        int rotationY = Client.instance.inStream.readUnsignedShortLEA();
        // All fields are read before the check, so an ignored message still consumes its whole
        // body.
        if (frame >= Widget.interfaceCache.length || Widget.interfaceCache[frame] == null) {
            return;
        }
        Widget.interfaceCache[frame].modelRotationX = rotationX;
        Widget.interfaceCache[frame].modelRotationY = rotationY;
        // Unlike the item-model handlers, the scale is stored as the zoom unchanged.
        Widget.interfaceCache[frame].modelZoom = scale;
    }
}
