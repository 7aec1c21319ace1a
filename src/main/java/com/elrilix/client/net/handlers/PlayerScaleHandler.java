/*
 * Reads a widget id and a zoom value from the shared input stream and stores the scaled zoom on
 * the cached widget with that id.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 123 — sets a widget's zoom level to the sent value divided by 100.
 */
public class PlayerScaleHandler extends AbstractPacketHandler {

	public PlayerScaleHandler() {
		super(PacketDescriptor.create(123, 4));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		int widgetId = Client.instance.inStream.readUnsignedShort();
		// Dividing by 100d keeps the fraction, so a sent 150 becomes 1.5 where integer division
		// would give 1.
		double zoomLevel = Client.instance.inStream.readUnsignedShort() / 100d;
		// An unsigned id is never negative, so only the upper bound is checked; both shorts are
		// read before this check.
		if (widgetId < Widget.interfaceCache.length && Widget.interfaceCache[widgetId] != null) {
			Widget.interfaceCache[widgetId].zoom = zoomLevel;
		}
	}
}
