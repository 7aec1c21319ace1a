package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 190 — set a player stat widget's level and skill bar value.
 *
 * Only widgets whose current level is above zero are updated.
 */
public class PlayerStatHandler extends AbstractPacketHandler {

	public PlayerStatHandler() {
		super(PacketDescriptor.createDynamic(190));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		int widgetId = Client.instance.inStream.readInt();
		int level = Client.instance.inStream.readInt();
		int skillBarValue = Client.instance.inStream.readInt();

		// ids are signed ints, so both bounds are checked. An out-of-range id gives null and
		// nothing changes.
		Widget widget = widgetId >= 0 && widgetId < Widget.interfaceCache.length ? Widget.interfaceCache[widgetId] : null;
		// A widget whose level is 0 or less is never updated. So once a level of 0 is written,
		// later packets leave it alone.
		if (widget != null && widget.statLevel > 0) {
			widget.statLevel = level;
			widget.statBarValue = skillBarValue;
		}
	}
}
