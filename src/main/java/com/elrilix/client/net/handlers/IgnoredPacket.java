/*
 * Registers opcode 105 with a 4-byte size and a handler that does nothing. The packet is accepted
 * but has no effect, and this handler reads none of its bytes.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Ignored Packet(s)
 */
public class IgnoredPacket extends AbstractPacketHandler {

  public IgnoredPacket() {
    super(PacketDescriptor.create(105, 4));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
  }

}
