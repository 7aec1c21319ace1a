/*
 * Reads a song id as an unsigned little-endian short and a previous-song value as a signed short
 * in the A variant, four bytes in all.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class MusicPlayHandler extends AbstractPacketHandler {

    public MusicPlayHandler() {
        super(PacketDescriptor.create(121, 4));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int songId = Client.instance.inStream.readUnsignedShortLE();
        int previousSongId = Client.instance.inStream.readShortA();
        // Both values are consumed either way; only with music enabled and low memory mode off is
        // the song requested from the on-demand fetcher under index 2 and the previous song
        // stored.
        if (Client.musicEnabled && !Client.lowMem) {
            Client.nextSong = songId;
            Client.onDemandFetcher.request(2, Client.nextSong);
            Client.instance.previousSong = previousSongId;
        }
    }
}
