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
        String s = Client.instance.inStream.readString();
        final int i = Client.instance.inStream.readUnsignedShortA();

        if (MaxHitBridge.applyInterfaceText(i, s)) {
            return;
        }

        ClueBridge.applyInterfaceText(i, s);

        Client.instance.sendFrame126(s, i);

        if(i >= 24600 && i <= 24699) {
            if (s.startsWith("<img=")) {
                s = s.substring(s.indexOf(">") + 2);
            } else {
                s = s.trim();
            }
            Client.clanList[i - 24600] = s;
        }

        PvpStatisticsBridge.applyInterfaceText(i, s);

        SkillBridge.applyInterfaceText(i, s);

        if(i == 18140) {
            if(s.equalsIgnoreCase("owner: @whi@Help")) {
                Client.inDawnguardClanChat = true;
            } else {
                Client.inDawnguardClanChat = false;
            }
        }
    }
}
