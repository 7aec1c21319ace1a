package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.content.broadcast.Broadcast;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 115 — broadcast push/clear.
 *
 * For the clear packet (subOpcode = -1): sets the id of every stored
 * {@link Broadcast} to 0 and returns. Otherwise a new Broadcast is stored under
 * the sub-opcode; its first value is set to 0 when a stored entry with an id
 * of 0 or less reports the same duration as the last value read.
 */
public class BroadcastHandler extends AbstractPacketHandler {

	public BroadcastHandler() {
		super(PacketDescriptor.createDynamic(115));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		// Signed, so -128 to 127. It is both the clear flag (-1) and the map key for a new entry.
		int subOpcode = Client.instance.inStream.readSignedByte();
		String name = Client.instance.inStream.readString();
		String text = Client.instance.inStream.readString();
		int id = Client.instance.inStream.readInt();
		int duration = Client.instance.inStream.readInt();

		// All four fields are read before this check, so even a clear packet consumes its whole
		// payload.
		if (subOpcode == -1) { // Remove all.
			for (Broadcast broadcast : Client.instance.getBroadcasts().values())
				broadcast.setId(0);

			return;
		}

		// The loop does not stop at the first match. Any matching entry zeroes the new id.
		for (Broadcast broadcast : Client.instance.getBroadcasts().values()) {
			if (broadcast.getId() <= 0) {
				if (broadcast.getDuration() == duration) {
					id = 0;
				}
			}
		}

		// put replaces any broadcast already stored under this key.
		Client.instance.getBroadcasts().put(subOpcode, new Broadcast(id, name, text, duration));
	}
}
