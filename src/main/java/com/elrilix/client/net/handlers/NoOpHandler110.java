/*
 * Declares the handler for a fixed-size packet whose handler reads nothing and changes no client
 * state.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 110 — no client action, 1-byte payload.
 */
public class NoOpHandler110 extends AbstractPacketHandler {

	public NoOpHandler110() {
		// The second argument is the payload length in bytes; handle never reads that single byte.
		super(PacketDescriptor.create(110, 1));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {
		// no client-side action
	}
}
