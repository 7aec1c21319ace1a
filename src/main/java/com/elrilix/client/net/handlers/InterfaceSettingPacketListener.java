/*
 * Replaces a widget's settings int with the value sent by the server.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;
import com.elrilix.client.Widget;

public class InterfaceSettingPacketListener extends AbstractPacketHandler {

    public InterfaceSettingPacketListener() {
        // The body is two 4-byte ints: the widget id, then the settings value.
        super(PacketDescriptor.create(122, 8));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int id = Client.instance.inStream.readInt();
        int settings = Client.instance.inStream.readInt();

        // The id is a signed int, so negative ids are rejected along with ids past the cache and
        // empty cache slots.
        if (id < 0 || id >= Widget.interfaceCache.length || Widget.interfaceCache[id] == null) {
            return;
        }

        // The whole value is replaced, so no earlier settings bits survive.
        Widget.interfaceCache[id].settings = settings;
    }

}
