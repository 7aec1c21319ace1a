/*
 * Registers opcode 1 with zero size and a handler that does nothing.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Empty/Nothing Packet
 */
public class NoOpHandler extends AbstractPacketHandler {

  public NoOpHandler() {
    super(PacketDescriptor.create(1, 0));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {

  }

}
