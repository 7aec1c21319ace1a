/*
 * Changes the sprite of a widget through Client.changeSprite, or hides the widget when the
 * secondary id is 65535.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class SpriteChangePacketListener extends AbstractPacketHandler {

    public SpriteChangePacketListener() {
        // The 10-byte body is a 4-byte widget id, two signed slot bytes, a secondary short and a
        // primary short.
        super(PacketDescriptor.create(140, 10));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int widgetId = Client.instance.inStream.readInt();
        byte slot = Client.instance.inStream.readSignedByte();
        byte slot2 = Client.instance.inStream.readSignedByte();
        int secondaryId = Client.instance.inStream.readUnsignedShort();
        int primaryId = Client.instance.inStream.readUnsignedShort();
        if (widgetId < 0 || widgetId >= Widget.interfaceCache.length || Widget.interfaceCache[widgetId] == null) {
            return;
        }
        // A secondary id of 65535 skips changeSprite entirely, so the slots and the primary id are
        // read but not used.
        if (secondaryId == 65535) {
            Widget.interfaceCache[widgetId].hidden = true;
            return;
        }
        Client.changeSprite(widgetId, slot, slot2, secondaryId, primaryId);
        // A successful change always makes the widget visible, even if an earlier message had
        // hidden it.
        Widget.interfaceCache[widgetId].hidden = false;
    }
}
