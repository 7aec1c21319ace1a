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
 * Packet 10 — no client action, 0-byte payload.
 */
public class NoOpHandler10 extends AbstractPacketHandler {

	public NoOpHandler10() {
		// The second argument is the payload length in bytes; here there are none to read.
		super(PacketDescriptor.create(10, 0));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {
		// no client-side action
	}
}
