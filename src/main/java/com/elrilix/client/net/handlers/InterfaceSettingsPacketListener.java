/*
 * Sets the active flag on a list of widgets in one message. Each entry is a short widget id and a
 * flag byte, and missing widgets are skipped.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;
import com.elrilix.client.Widget;

public class InterfaceSettingsPacketListener extends AbstractPacketHandler {

    public InterfaceSettingsPacketListener() {
        super(PacketDescriptor.createDynamic(42));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        // The count is a single unsigned byte, so one message carries at most 255 entries.
        int count = buffer.readUnsignedByte();

        while (count-- > 0) {
           int id = buffer.readUnsignedShort();
           // Only the byte value 1 means active. Every other value, including 2, clears the flag.
           boolean active = (buffer.readUnsignedByte() == 1);

           // Both fields are already read before this check, so skipping an entry keeps later
           // entries aligned.
           if (id < 0 || id > Widget.interfaceCache.length - 1) {
              continue;
           }

           Widget widget = Widget.interfaceCache[id];

           if (widget == null) {
              continue;
           }

           widget.active = active;
        }
    }
}
