package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.content.account.GameMode;
import com.elrilix.client.content.account.MembershipRank;
import com.elrilix.client.content.account.StaffRank;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 196 — chat message rebuild (split by the ":split:" literal).
 *
 * Packet layout:
 * <pre>
 *   readUnsignedByte: staffRank byte
 *   readUnsignedByte: donatorRank byte
 *   readUnsignedByte: gameMode byte
 *   readString: sender and message joined by ":split:"
 * </pre>
 *
 * The packed string is split into senderName / messageText; if the sender is
 * ignored and is not a mod+, the message is suppressed; otherwise it is passed
 * to {@code Client.sendMessage} with chat type 7 for a mod+ sender and type 3
 * for everyone else.
 */
public class ChatMessageHandler extends AbstractPacketHandler {

	public ChatMessageHandler() {
		super(PacketDescriptor.createDynamic(196));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		final int staffRankValue = Client.instance.inStream.readUnsignedByte();
		final int donatorRankValue = Client.instance.inStream.readUnsignedByte();
		final int gameModeValue = Client.instance.inStream.readUnsignedByte();
		final StaffRank staffRank = StaffRank.fromOrdinal(staffRankValue);
		final MembershipRank donatorRank = MembershipRank.fromOrdinal(donatorRankValue);
		final GameMode gameMode = GameMode.fromOrdinal(gameModeValue);

		// split takes a regular expression, but this pattern has no special characters. With no
		// separator, or only an empty message after it, split returns one element and parts[1]
		// throws ArrayIndexOutOfBoundsException. Text after a second separator is dropped.
		final String[] parts = Client.instance.inStream.readString().split(":split:");
		final String sender = parts[0];
		final String message = parts[1];

		// Mod-or-above senders bypass the ignore list.
		final boolean isIgnored = MiscUtils.isIgnored(sender) && !staffRank.isModOrAbove();

		if (!isIgnored) {
			// Chat type 7 is used for mod-or-above senders, and 3 for all others. The sender name
			// fills both name arguments.
			if (staffRank.isModOrAbove()) {
				Client.instance.sendMessage(message, 7, sender, sender, staffRank, donatorRank, gameMode, 0);
			} else {
				Client.instance.sendMessage(message, 3, sender, sender, staffRank, donatorRank, gameMode, 0);
			}
		}
	}
}
