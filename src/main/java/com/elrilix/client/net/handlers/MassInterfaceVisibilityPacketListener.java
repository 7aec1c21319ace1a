/*
 * Sets the hidden flag on every widget in an inclusive id range. Missing widgets are logged and
 * skipped.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class MassInterfaceVisibilityPacketListener extends AbstractPacketHandler {

    public MassInterfaceVisibilityPacketListener() {
        // The 5-byte body is the start id, the end id and the flag byte.
        super(PacketDescriptor.create(242, 5));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int start = Client.instance.inStream.readUnsignedShort();
        int end = Client.instance.inStream.readUnsignedShort();
        boolean hidden = Client.instance.inStream.readUnsignedByte() == 1;
        // Both ends of the range are included, and the range is capped at the cache size. For
        // example, start 100 and end 102 touch three widgets, and start greater than end touches
        // none.
        for(int i = start; i <= end && i < Widget.interfaceCache.length; i++) {
            if(Widget.interfaceCache[i] == null) {
                MiscUtils.print("Massinterfacevisibility null: " + i);
                continue;
            }
            // Only hidden is changed here, and serverHidden is left as it was.
            Widget.interfaceCache[i].hidden = hidden;
        }
    }
}
