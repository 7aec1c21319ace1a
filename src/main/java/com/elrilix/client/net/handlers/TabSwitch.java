/*
 * Switches the active side tab to the id in a one-byte payload and marks the tab area for redraw.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class TabSwitch extends AbstractPacketHandler {

  public TabSwitch() {
    super(PacketDescriptor.create(106, 1));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    Client.setTabId(Client.instance.inStream.readNegUnsignedByte(), true, false);
    Client.setTabAreaAltered(true);
  }

}
