/*
 * Reads a clan chat message from packet 217: the sender name, message text and clan name as
 * strings, then the sender's id and three ordinals for staff rank, game mode and membership rank,
 * in that fixed order. The three texts are stored on the client's name, message and clanname
 * fields before the filter runs.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.content.account.GameMode;
import com.elrilix.client.content.account.MembershipRank;
import com.elrilix.client.content.account.StaffRank;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class ClanChatMessageHandler extends AbstractPacketHandler {

    public ClanChatMessageHandler() {
        super(PacketDescriptor.createDynamic(217));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        client.name = client.inStream.readString();
        client.message = client.inStream.readString();
        client.clanname = client.inStream.readString();

        int playerId = client.inStream.readUnsignedShort();

        int staffOrdinal = client.inStream.readUnsignedShort();
        int gameModeOrdinal = client.inStream.readUnsignedShort();
        int membershipOrdinal = client.inStream.readUnsignedShort();

        StaffRank staffRank = StaffRank.fromOrdinal(staffOrdinal);
        GameMode gameMode = GameMode.fromOrdinal(gameModeOrdinal);
        MembershipRank membershipRank = MembershipRank.fromOrdinal(membershipOrdinal);

        // An ignored sender is dropped unless their staff rank ordinal is MODERATOR's or above; an
        // ignored player with a lower rank gives validUser false.
        boolean validUser = MiscUtils.isIgnored(client.name) && staffRank.ordinal() < StaffRank.MODERATOR.ordinal() ? false : true;

        if (validUser) {
            client.sendMessage(client.message, 16, client.name, client.name, playerId, staffRank, gameMode, membershipRank);
        }
    }
}
