/*
 * Starts or stops an animation on a widget. It also resets the widget's zoom each time to a value
 * chosen by Config.PRE_EOC.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.Config;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceAnimationPacketListener extends AbstractPacketHandler {

    public InterfaceAnimationPacketListener() {
        // The fixed 4-byte body is an unsigned frame id followed by a signed animation id.
        super(PacketDescriptor.create(200, 4));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int frame = Client.instance.inStream.readUnsignedShort();
        // The id is read signed, so -1 arrives as -1 and not as 65535.
        int animId = Client.instance.inStream.readSignedShort();
        if (frame >= Widget.interfaceCache.length) {
            return;
        }
        Widget widget = Widget.interfaceCache[frame];
        if (widget == null) {
            return;
        }
        // Zoom is overwritten on every message, whether or not an animation is being set: 1800
        // when PRE_EOC holds and 900 otherwise.
        widget.modelZoom = Config.PRE_EOC ? 1800 : 900;
        widget.animationId = animId;
        // Clearing the animation with -1 also rewinds frame and cycle to 0, so a later animation
        // starts from its beginning.
        if (animId == -1) {
            widget.animationFrame = 0;
            widget.animationCycle = 0;
        }
    }
}
