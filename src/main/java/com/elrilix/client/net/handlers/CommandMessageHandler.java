package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.integration.PresetsBridge;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 253 — a game message for the chat box. A message that carries a command result goes to
 * its receiver instead.
 */
public class CommandMessageHandler extends AbstractPacketHandler {

	public CommandMessageHandler() {
		super(PacketDescriptor.createVariable(253));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int size) {
		String message = buffer.readString();
		if (message.startsWith("presetresult")) {
			PresetsBridge.receiveResult(message);
			return;
		}
		client.sendMessage(message, 0, "", "");
	}
}
