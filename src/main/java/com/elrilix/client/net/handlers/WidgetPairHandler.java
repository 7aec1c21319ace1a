/*
 * Updates the model id and sprite id of one child entry in a cached widget from four unsigned
 * shorts, eight bytes in all.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class WidgetPairHandler extends AbstractPacketHandler {

    public WidgetPairHandler() {
        super(PacketDescriptor.create(43, 8));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int widgetId = Client.instance.inStream.readUnsignedShort();
        int index = Client.instance.inStream.readUnsignedShort();
        int modelId = Client.instance.inStream.readUnsignedShort();
        int spriteId = Client.instance.inStream.readUnsignedShort();
        // Widget ids past the cache or empty slots end the handler; all eight bytes have already
        // been read by this point.
        if (widgetId >= Widget.interfaceCache.length) {
            return;
        }
        Widget widget = Widget.interfaceCache[widgetId];
        if (widget == null) {
            return;
        }
        // A model id of 0 or 65535 keeps the current one; otherwise it is written only if
        // childModelIds exists and the index fits.
        if (modelId > 0 && modelId != 65535 && widget.childModelIds != null && index < widget.childModelIds.length) {
            widget.childModelIds[index] = modelId;
        }
        // The sprite id follows the same rule on its own, so one packet can change either value,
        // both or neither.
        if (spriteId > 0 && spriteId != 65535 && widget.childSpriteIds != null && index < widget.childSpriteIds.length) {
            widget.childSpriteIds[index] = spriteId;
        }
    }
}
