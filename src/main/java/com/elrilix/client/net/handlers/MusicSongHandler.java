/*
 * Reads a signed short song id and starts fetching it when it differs from the current song.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class MusicSongHandler extends AbstractPacketHandler {

    public MusicSongHandler() {
        super(PacketDescriptor.create(74, 2));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int songId = Client.instance.inStream.readShort();
        // All four conditions must hold: a new id, music enabled, low memory off, and previousSong
        // equal to 0; a nonzero previousSong set by the play handler blocks the switch.
        if (songId != Client.currentSong && Client.musicEnabled && !Client.lowMem && Client.instance.previousSong == 0) {
            Client.nextSong = songId;
            Client.onDemandFetcher.request(2, Client.nextSong);
            Client.currentSong = songId;
        }
        // The flag is cleared on every packet, whether or not a song was requested.
        Client.sentRequestToPlayNextSong = false;
        if (!Client.musicEnabled) {
            // With music off, widget 4439 gets the placeholder text through sendFrame126.
            Client.instance.sendFrame126("No music selected.", 4439);
        }
    }
}
