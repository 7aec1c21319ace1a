package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 75 — widget media.
 *
 * Packet layout:
 * <pre>
 *   readUnsignedShortAdd: media id
 *   readUnsignedShortAdd: widget id
 * </pre>
 *
 * Side effect: sets the widget's media type to 2 and its media id, and marks
 * the chat area as needing update.
 */
public class PlayerGraphicHandler extends AbstractPacketHandler {

	public PlayerGraphicHandler() {
		// Fixed size 4: two unsigned shorts.
		super(PacketDescriptor.create(75, 4));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		final int graphic = Client.instance.inStream.readUnsignedShortAdd();
		final int widgetId = Client.instance.inStream.readUnsignedShortAdd();
		// widgetId is unsigned, so only the upper bound needs checking. Out-of-range or empty
		// slots are skipped, but the chat refresh below still runs.
		if (widgetId < Widget.interfaceCache.length && Widget.interfaceCache[widgetId] != null) {
			Widget.interfaceCache[widgetId].mediaType = 2;
			Widget.interfaceCache[widgetId].mediaId = graphic;
		}
		Client.setUpdateChatAreaPending(true);
	}
}
