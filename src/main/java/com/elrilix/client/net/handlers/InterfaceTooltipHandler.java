/*
 * Sets the tooltip text of one cached widget from a four-byte id and a string, printing the
 * received pair and a confirmation line to standard output.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceTooltipHandler extends AbstractPacketHandler {

    public InterfaceTooltipHandler() {
        super(PacketDescriptor.createVariable(14));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int interfaceId = buffer.readInt();
        String tooltip = buffer.readString();
        Widget[] widgets = Widget.interfaceCache;
        System.out.println(String.format("interfaceId=%s, tooltip=%s", interfaceId, tooltip));
        // Ids below 0 or past the last slot, and empty slots just below, return quietly; the print
        // above has already run even then.
        if (interfaceId < 0 || interfaceId > widgets.length - 1) {
            return;
        }
        Widget widget = widgets[interfaceId];
        if (widget == null) {
            return;
        }
        System.out.println("updated tooltip");
        widget.tooltip = tooltip;
    }
}
