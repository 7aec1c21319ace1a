/*
 * Turns a cached widget into a model of the local player: mediaType is set to 3, mediaId is
 * derived from the player's appearance, and the chat area is flagged for redraw.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceModelHandler extends AbstractPacketHandler {

    public InterfaceModelHandler() {
        super(PacketDescriptor.create(185, 2));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int widgetId = Client.instance.inStream.readUnsignedShortLE();
        // Ids past the cache or empty slots end the handler; the unsigned little-endian short
        // cannot be negative, so no lower bound is needed.
        if (widgetId >= Widget.interfaceCache.length || Widget.interfaceCache[widgetId] == null) {
            return;
        }
        Widget.interfaceCache[widgetId].mediaType = 3;
        if (Client.myPlayer.desc == null) {
            // Without a desc, the id packs six values by shifts of 25, 20, 15, 10, 5 and 0; for
            // example colours[0] = 1 with every other value 0 gives 1 << 25 = 33554432.
            Widget.interfaceCache[widgetId].mediaId = (Client.myPlayer.colours[0] << 25) + (Client.myPlayer.colours[4] << 20) + (Client.myPlayer.equipment[0] << 15) + (Client.myPlayer.equipment[8] << 10) + (Client.myPlayer.equipment[11] << 5) + Client.myPlayer.equipment[1];
        } else {
            // With a desc, the long sum is cast to int, keeping only its low 32 bits.
            Widget.interfaceCache[widgetId].mediaId = (int)(305419896L + Client.myPlayer.desc.appearanceHash);
        }
        Client.setUpdateChatAreaPending(true);
    }
}
