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
 * Packet 176 — no client action, 10-byte payload.
 */
public class NoOpHandler176 extends AbstractPacketHandler {

	public NoOpHandler176() {
		// The second argument is the payload length in bytes; handle never reads these ten bytes.
		super(PacketDescriptor.create(176, 10));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {
		// no client-side action
	}
}
