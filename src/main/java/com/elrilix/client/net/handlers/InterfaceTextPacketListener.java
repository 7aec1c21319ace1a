/*
 * Routes interface text through several integration bridges and the client's text setter. A true
 * result from MaxHitBridge ends handling there. Otherwise the text is set with sendFrame126,
 * copied into Client.clanList for ids 24600 to 24699, and passed to the PvP statistics and skill
 * bridges. Id 18140 also sets a clan-chat flag.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;
import com.elrilix.client.integration.ClueBridge;
import com.elrilix.client.integration.MaxHitBridge;
import com.elrilix.client.integration.PvpStatisticsBridge;
import com.elrilix.client.integration.SkillBridge;

public class InterfaceTextPacketListener extends AbstractPacketHandler {

    public InterfaceTextPacketListener() {
        super(PacketDescriptor.createDynamic(126));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        String text = Client.instance.inStream.readString();
        // The string comes before the id in the body.
        final int interfaceId = Client.instance.inStream.readUnsignedShortA();

        // When this bridge claims the text, no other step runs, not even sendFrame126.
        if (MaxHitBridge.applyInterfaceText(interfaceId, text)) {
            return;
        }

        // The clue bridge's result is ignored, so the text always continues to the steps below.
        ClueBridge.applyInterfaceText(interfaceId, text);

        // The widget receives the text as sent. The stripped form made below is used only for
        // clanList and the later bridges.
        Client.instance.sendFrame126(text, interfaceId);

        // The 100 ids from 24600 to 24699 map to clanList indices 0 to 99.
        if(interfaceId >= 24600 && interfaceId <= 24699) {
            if (text.startsWith("<img=")) {
                // This skips past the first ">" and one more character. For example, "<img=2> Bob"
                // has ">" at 6, so substring(8) gives "Bob".
                text = text.substring(text.indexOf(">") + 2);
            } else {
                text = text.trim();
            }
            Client.clanList[interfaceId - 24600] = text;
        }

        PvpStatisticsBridge.applyInterfaceText(interfaceId, text);

        SkillBridge.applyInterfaceText(interfaceId, text);

        // The flag is set only for a case-insensitive match of the exact string. Any other text on
        // this id clears it.
        if(interfaceId == 18140) {
            if(text.equalsIgnoreCase("owner: @whi@Help")) {
                Client.inDawnguardClanChat = true;
            } else {
                Client.inDawnguardClanChat = false;
            }
        }
    }
}
