/*
 * Sets or clears an item model on a widget. The item id 65535, the largest unsigned short,
 * switches the widget's media type to 0. Any other id loads that item's definition, applies its
 * view angles, and optionally rescales its zoom by a percentage sent with the message. The chat
 * area is flagged for redraw in both cases.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.ItemDefinition;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceItemModelPacketListener extends AbstractPacketHandler {

    public InterfaceItemModelPacketListener() {
        // The 6-byte body holds three shorts: a little-endian frame id, a zoom percentage and an
        // item id.
        super(PacketDescriptor.create(246, 6));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int frame = Client.instance.inStream.readUnsignedShortLE();
        int zoom = Client.instance.inStream.readUnsignedShort();
        int itemId = Client.instance.inStream.readUnsignedShort();
        // Missing widgets are logged and skipped, but all three fields have already been consumed.
        if(frame >= Widget.interfaceCache.length || Widget.interfaceCache[frame] == null) {
            MiscUtils.print(String.format("Null interface for packet 246; %s", frame));
            return;
        }
        if (itemId == 65535) {
            Widget.interfaceCache[frame].mediaType = 0;
        } else {
            ItemDefinition itemDef = ItemDefinition.getDefinition(itemId);
            Widget.interfaceCache[frame].mediaType = 4;
            Widget.interfaceCache[frame].mediaId = itemId;
            Widget.interfaceCache[frame].modelRotationX = itemDef.xan2d;
            Widget.interfaceCache[frame].modelRotationY = itemDef.yan2d;
            // A zoom of 0 leaves modelZoom unchanged, which also avoids a division by zero.
            if (zoom > 0) {
                // The zoom is treated as a percentage of the definition's zoom. For example,
                // zoom2d 800 with zoom 200 gives 400, and zoom 100 keeps 800.
                Widget.interfaceCache[frame].modelZoom = itemDef.zoom2d * 100 / zoom;
            }
        }
        Client.setUpdateChatAreaPending(true);
        // The same counter value of 5 is set by OpenInterfacePacketListener for level-up ids.
        Client.timeUpdateChatSentTimesLeft = 5;
    }
}
