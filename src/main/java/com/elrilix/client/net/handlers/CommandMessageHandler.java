package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.integration.PresetsBridge;
import com.elrilix.client.overlay.OverlayTimer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 253 — a game message for the chat box. A message that carries a command result goes to
 * its receiver instead: "presetresult ..." to PresetsBridge, "overlaytimer <sprite> <seconds>"
 * starts an OverlayTimer, and "achievementpopup <title>:split:<difficulty>:split:<task>" shows the
 * achievement popup.
 */
public class CommandMessageHandler extends AbstractPacketHandler {

	public CommandMessageHandler() {
		super(PacketDescriptor.createVariable(253));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {
		String message = buffer.readString();
		if (message.startsWith("presetresult")) {
			PresetsBridge.receiveResult(message);
			return;
		}
		if (message.startsWith("overlaytimer ")) {
			String[] parts = message.split(" ");
			OverlayTimer.startTimer(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			return;
		}
		if (message.startsWith("achievementpopup ")) {
			String[] parts = message.substring("achievementpopup ".length()).split(":split:");
			Client.achievementTitlePopup = parts[0];
			Client.achievementDifficultyPopUp = parts[1];
			Client.achievementTaskPopUp = parts[2];
			Client.achievementPopUpTime = System.currentTimeMillis();
			Client.achievementPopUp = true;
			return;
		}
		client.sendMessage(message, 0, "", "");
	}
}
