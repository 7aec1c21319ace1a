/*
 * Handles a zero-length packet that leaves cutscene mode and switches off all five camera effect
 * slots.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class CameraResetHandler extends AbstractPacketHandler {

    public CameraResetHandler() {
        super(PacketDescriptor.create(107, 0));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
		/*
		 * cutscenes
		 */
        Client.instance.inCutsceneMode = false;
		/*
		 * camera shaking
		 */
        for (int index = 0; index < 5; ++index) {
            Client.instance.cameraEffectEnabled[index] = false;
        }
    }
}
