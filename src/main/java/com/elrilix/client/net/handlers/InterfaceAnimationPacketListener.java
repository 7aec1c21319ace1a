package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.Config;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceAnimationPacketListener extends AbstractPacketHandler {

    public InterfaceAnimationPacketListener() {
        super(PacketDescriptor.create(200, 4));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int frame = Client.instance.inStream.readUnsignedShort();
        int animId = Client.instance.inStream.readSignedShort();
        if (frame >= Widget.interfaceCache.length) {
            return;
        }
        Widget tab = Widget.interfaceCache[frame];
        if (tab == null) {
            return;
        }
        tab.modelZoom = Config.PRE_EOC ? 1800 : 900;
        tab.animationId = animId;
        if (animId == -1) {
            tab.animationFrame = 0;
            tab.animationCycle = 0;
        }
    }
}
