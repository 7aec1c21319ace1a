/*
 * Reads three unsigned bytes from the shared input stream in fixed order, maps each to an enum by
 * ordinal and stores the results on the local player.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.content.account.GameMode;
import com.elrilix.client.content.account.MembershipRank;
import com.elrilix.client.content.account.StaffRank;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 127 — sets the three rank/game mode bytes on the local player.
 */
public class PlayerRankHandler extends AbstractPacketHandler {

	public PlayerRankHandler() {
		super(PacketDescriptor.create(127, 3));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		// The three reads add up to the declared length of 3, and swapping them would put each
		// byte into the wrong field.
		Client.myPlayer.staffRank = StaffRank.fromOrdinal(Client.instance.inStream.readUnsignedByte());
		Client.myPlayer.donatorRank = MembershipRank.fromOrdinal(Client.instance.inStream.readUnsignedByte());
		Client.myPlayer.gameMode = GameMode.fromOrdinal(Client.instance.inStream.readUnsignedByte());
	}
}
