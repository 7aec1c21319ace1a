/*
 * Reads sound id, delay, volume and radius (2 + 1 + 2 + 2 = 7 bytes) and plays the sound through
 * the client's sound system.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class SoundEffectHandler extends AbstractPacketHandler {

    public SoundEffectHandler() {
        super(PacketDescriptor.create(174, 7));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int soundId = Client.instance.inStream.readUnsignedShort();
        int delay = Client.instance.inStream.readUnsignedByte();
        int volume = Client.instance.inStream.readUnsignedShort();
        int radius = Client.instance.inStream.readUnsignedShort();
        // playSound takes the values in a different order than they arrive: radius second and
        // delay last.
        Client.instance.getSoundSystem().playSound(soundId, radius, volume, delay);
    }
}
