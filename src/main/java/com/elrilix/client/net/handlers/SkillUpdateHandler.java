/*
 * Reads a skill id, a little-endian int of experience and a level byte, six bytes in all, and
 * stores the experience and base level for that skill.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class SkillUpdateHandler extends AbstractPacketHandler {

    public SkillUpdateHandler() {
        super(PacketDescriptor.create(134, 6));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int skillId = Client.instance.inStream.readUnsignedByte();
        int experience = Client.instance.inStream.readIntLE();
        int level = Client.instance.inStream.readUnsignedByte();
        Client.instance.skillExperience[skillId] = experience;
        Client.instance.baseSkillLevel[skillId] = level;
        // maxStats starts at 1 and becomes index + 2 for each of the first 98 XP_LOOKUP entries
        // that the experience reaches; the loop runs upward, so the last match wins, and reaching
        // only entries 0 and 1 gives 3.
        Client.instance.maxStats[skillId] = 1;
        for (int index = 0; index < 98; ++index) {
            if (experience >= Client.XP_LOOKUP[index]) {
                Client.instance.maxStats[skillId] = index + 2;
            }
        }
    }
}
