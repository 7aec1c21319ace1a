/*
 * Passes a dynamic-size player update packet to PlayerUpdater.update together with the client's
 * inStream, then clears sceneIsLoading.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.PacketParser;
import com.elrilix.client.PlayerUpdater;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class PlayerUpdateHandler extends AbstractPacketHandler {

    public PlayerUpdateHandler() {
        super(PacketDescriptor.createDynamic(81));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        // With PacketParser.verbose set, each packet logs its size first.
        if (PacketParser.verbose) {
            MiscUtils.print("Packet 81 size: " + Client.instance.pktSize);
        }

        // A size of zero or less only logs and records the warning text and the current time in
        // PacketParser; the update still runs with that size.
        if (Client.instance.pktSize <= 0) {
            MiscUtils.print("WARNING: Packet size of packet 81 (player update) is 0.");
            PacketParser.lastWarningTime = System.currentTimeMillis();
            PacketParser.lastWarning = "WARNING: Packet size of packet 81 (player update) is 0.";
        }

        PlayerUpdater.update(Client.instance.pktSize, Client.instance.inStream);
        // sceneIsLoading is cleared only after the update returns, so an exception inside the
        // update leaves it set.
        Client.instance.sceneIsLoading = false;
    }
}
