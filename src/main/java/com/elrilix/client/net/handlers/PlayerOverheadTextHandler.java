package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Sprite;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 11 — builds a {@link Sprite} from the sent string and attaches it to a widget.
 *
 * The same Sprite instance is set as the widget's disabled and enabled sprite.
 */
public class PlayerOverheadTextHandler extends AbstractPacketHandler {

	public PlayerOverheadTextHandler() {
		super(PacketDescriptor.createDynamic(11));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		String text = buffer.readString();
		// Signed little-endian, so the id can be negative. Hence both bounds are checked below.
		int widgetId = buffer.readSignedShortLittleEndian();
		Widget widget = widgetId >= 0 && widgetId < Widget.interfaceCache.length ? Widget.interfaceCache[widgetId] : null;

		if (widget != null) {
			// A sprite is built only for an existing widget. Otherwise the text is read and
			// dropped.
			Sprite sprite = new Sprite(text, true);
			widget.disabledSprite = sprite;
			widget.enabledSprite = sprite;
		}
	}
}
