package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 61(1) — marks whether the player is in multi-combat.
 */
public class MultiCombatIconHandler extends AbstractPacketHandler {

	public MultiCombatIconHandler() {
		// The single payload byte is read unsigned, so the stored status is 0 to 255.
		super(PacketDescriptor.create(61, 1));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		// Marks whether the player is in multi-combat.
		Client.instance.multiCombatIconStatus = Client.instance.inStream.readUnsignedByte();
	}
}
