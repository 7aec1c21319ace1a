/*
 * Sets one entry of a widget's childIds array from three unsigned shorts: widget id, index and
 * value.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class WidgetArrayHandler extends AbstractPacketHandler {

    public WidgetArrayHandler() {
        super(PacketDescriptor.create(40, 6));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int widgetId = Client.instance.inStream.readUnsignedShort();
        int index = Client.instance.inStream.readUnsignedShort();
        int value = Client.instance.inStream.readUnsignedShort();
        // All three values are unsigned, so only upper bounds need checking; an id past the cache,
        // a missing widget or array, or an index past its end drops the packet after its six bytes
        // are read.
        if (widgetId >= Widget.interfaceCache.length) {
            return;
        }
        Widget widget = Widget.interfaceCache[widgetId];
        if (widget == null || widget.childIds == null || index >= widget.childIds.length) {
            return;
        }
        widget.childIds[index] = value;
    }
}
