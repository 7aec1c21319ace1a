package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 60 — position sync.
 *
 * Reads the base y and x position, then iterates inner packets (looping until
 * the packet size is reached) and dispatches each one through
 * {@code Client.instance.handleSecondaryPacket(inStream, opCode)}.
 */
public class PositionSyncHandler extends AbstractPacketHandler {

	public PositionSyncHandler() {
		super(PacketDescriptor.createDynamic(60));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		// Order matters: a plain byte for y, then a negated byte for x.
		Client.instance.yPosition = Client.instance.inStream.readUnsignedByte();
		Client.instance.xPosition = Client.instance.inStream.readUnsignedByteNegate();

		// Each secondary handler must consume exactly its own bytes. Otherwise a leftover byte is
		// read as the next opcode.
		while (Client.instance.inStream.position < Client.instance.pktSize) {
			final int packetId = Client.instance.inStream.readUnsignedByte();
			Client.instance.handleSecondaryPacket(Client.instance.inStream, packetId);
		}
	}
}
