/*
 * Declares the handler for a fixed-size packet with an empty payload, which asks the shared client
 * instance to drop its current destination.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 78 — clear destination (no payload).
 *
 * Calls {@link Client#clearDestination()}.
 */
public class ClearDestinationHandler extends AbstractPacketHandler {

	public ClearDestinationHandler() {
		// The second argument is the payload length in bytes, so handle reads nothing from the
		// buffer.
		super(PacketDescriptor.create(78, 0));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {
		Client.instance.clearDestination();
	}
}
