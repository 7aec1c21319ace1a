/*
 * Stores the server update countdown and its type, reading three bytes from the client's input
 * stream.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class UpdateTimerHandler extends AbstractPacketHandler {

	public UpdateTimerHandler() {
		super(PacketDescriptor.create(114, 3));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {
		// The unsigned little-endian short is multiplied by 30, so a value of 10 becomes 300.
		Client.instance.systemUpdateCycle = Client.instance.inStream.readUnsignedShortLE() * 30;
		Client.updateType = Client.instance.inStream.readUnsignedByte();
		MiscUtils.print("Server update countdown timer received: " + Client.instance.systemUpdateCycle);
	}
}
