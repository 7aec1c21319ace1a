package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketParser;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.PlayerUpdater;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 65 — NPC update block.
 *
 * Delegates to {@link PlayerUpdater#parse(PacketBuffer, int)} which parses the inner
 * update block. An empty packet is logged and recorded as the last warning.
 */
public class NpcUpdateHandler extends AbstractPacketHandler {

	public NpcUpdateHandler() {
		super(PacketDescriptor.createDynamic(65));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		if (PacketParser.verbose) {
			MiscUtils.print("Packet 65 size: " + Client.instance.pktSize);
		}

		// A size of 0 or less only warns. The parse below still runs with that size.
		if (Client.instance.pktSize <= 0) {
			MiscUtils.print("WARNING: Packet size of packet 65 (npc update) is 0.");

			// The time is stored in epoch milliseconds next to the warning text.
			PacketParser.lastWarningTime = System.currentTimeMillis();
			PacketParser.lastWarning = "WARNING: Packet size of packet 65 (npc update) is 0.";
		}

		PlayerUpdater.parse(Client.instance.inStream, Client.instance.pktSize);
	}
}
