package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.content.spawnsearch.SpawnSearchPanel;
import com.elrilix.client.integration.SpawnSearchBridge;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 12 (variable-length). A sub-opcode selects the payload type:
 * 1 prints a message, 2 reads the spawnable items, 3 to 6 are passed on to
 * the {@link SpawnSearchBridge}.
 */
public class BridgeMessageHandler extends AbstractPacketHandler {

	public BridgeMessageHandler() {
		super(PacketDescriptor.createDynamic(12));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		String message;

		// Read as unsigned, so 0 to 65535. A value other than 1 to 6 matches no branch and nothing
		// more is read.
		int subOpCode = buffer.readUnsignedShort();

		if (subOpCode == 1) {
			message = buffer.readString();

			System.out.println("Some message: " + message);
		} else if (subOpCode == 2) {
			// Each branch hands the buffer to a reader that consumes the rest of the payload.
			SpawnSearchPanel.readSpawnableItems(buffer);
			// The list comes when the player opens the spawn panel.
			SpawnSearchPanel.isOpen = true;
		} else if (subOpCode == 3) {
			SpawnSearchBridge.receiveDiagnostics(buffer);
		} else if (subOpCode == 4) {
			SpawnSearchBridge.receiveShops(buffer);
		} else if (subOpCode == 5) {
			SpawnSearchBridge.receiveOffers(buffer);
		} else if (subOpCode == 6) {
			SpawnSearchBridge.receiveBalances(buffer);
		}
	}
}
