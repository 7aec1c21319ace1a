/*
 * Reads four unsigned bytes, matching the fixed size of 4, and arms one camera effect slot with
 * its amplitude, frequency and duration.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class CameraEffectHandler extends AbstractPacketHandler {

    public CameraEffectHandler() {
        super(PacketDescriptor.create(35, 4));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int effectIndex = Client.instance.inStream.readUnsignedByte();
        int amplitude = Client.instance.inStream.readUnsignedByte();
        int frequency = Client.instance.inStream.readUnsignedByte();
        int duration = Client.instance.inStream.readUnsignedByte();
        // The slot index selects one entry across five parallel arrays, so every write below must
        // use the same index.
        Client.instance.cameraEffectEnabled[effectIndex] = true;
        Client.instance.cameraEffectAmplitude[effectIndex] = amplitude;
        Client.instance.cameraEffectFrequency[effectIndex] = frequency;
        Client.instance.cameraEffectDuration[effectIndex] = duration;
        // Resetting the cycle counter restarts the effect from its beginning even if that slot was
        // already running.
        Client.instance.cameraEffectCycles[effectIndex] = 0;
    }
}
