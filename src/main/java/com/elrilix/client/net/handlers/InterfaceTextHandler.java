/*
 * Reads a widget id, two unsigned shorts and a string, then passes the string and both numbers to
 * that widget's setText.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceTextHandler extends AbstractPacketHandler {

    public InterfaceTextHandler() {
        super(PacketDescriptor.createDynamic(132));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int widgetId = Client.instance.inStream.readByte();
        int first = Client.instance.inStream.readUnsignedShort();
        int second = Client.instance.inStream.readUnsignedShort();
        String text = Client.instance.inStream.readString();
        // Any exception from the cache lookup or from setText, such as an id outside the cache or
        // an empty slot, is printed and dropped, so later packets are still handled.
        try {
            Widget.interfaceCache[widgetId].setText(text, first, second);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
