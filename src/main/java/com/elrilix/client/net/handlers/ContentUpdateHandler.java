package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.content.mysterybox.MysteryBoxRoller;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 119 — content update: opens the mystery box roller animation.
 *
 * Any exception is caught and its stack trace printed.
 */
public class ContentUpdateHandler extends AbstractPacketHandler {

	public ContentUpdateHandler() {
		super(PacketDescriptor.createDynamic(119));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		// Open the mystery box roller animation
		try {
			// Java evaluates arguments left to right: two unsigned shorts, a long, then a string.
			// Reordering these calls changes which field gets which bytes.
			MysteryBoxRoller.openMysteryBox(Client.instance.inStream.readUnsignedShort(),
					Client.instance.inStream.readUnsignedShort(), (int) Client.instance.inStream.readLong(),
					Client.instance.inStream.readString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
