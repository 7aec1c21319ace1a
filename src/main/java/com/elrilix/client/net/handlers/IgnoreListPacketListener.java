/*
 * Appends one ignore-list entry per message. The payload string is split on the literal marker
 * ":split:". The part before the marker becomes the original name, and the part after it becomes
 * the display name.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class IgnoreListPacketListener extends AbstractPacketHandler {

    public IgnoreListPacketListener() {
        super(PacketDescriptor.createDynamic(214));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        // The marker has no regex metacharacters, so split treats it literally. For example,
        // "abc:split:Abc" yields "abc" and "Abc".
        final String[] displayNameSplitName = Client.instance.inStream.readString().split( ":split:" );
        final String displayName = displayNameSplitName[ 0 ];
        // A string without the marker has only one part, so nothing is stored for it.
        final String longDisplayName = displayNameSplitName.length > 1 ? displayNameSplitName[ 1 ] : null;
        // Entries stop being added once ignoreCount reaches 100, and later names are silently
        // dropped.
        if ( longDisplayName != null && Client.ignoreCount < 100 )
        {
            Client.instance.ignoreListDisplayNames[ Client.ignoreCount ] = longDisplayName;
            Client.instance.ignoreListOriginalNames[ Client.ignoreCount ] = displayName;
            Client.ignoreCount++;
        }
    }
}
