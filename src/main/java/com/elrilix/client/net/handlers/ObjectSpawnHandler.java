package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.ClientConstants;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 151 — add an object at (xd, zd).
 *
 * Packet layout:
 * <pre>
 *   readUnsignedByteAdd: packed (xd = x + (packed >> 4 &amp; 7), zd = z + (packed &amp; 7))
 *   readUnsignedShortLittleEndian: objId
 *   readUnsignedByteSubtract: objType_info (objType = type >> 2, rotation = type &amp; 3)
 * </pre>
 *
 * Resolves shapeType from {@link ClientConstants#OBJECT_TYPE_LAYERS} and delegates
 * to {@link Client#addTemporaryObject(int, int, int, int, int, int, int, int, int, int, boolean, boolean)}.
 */
public class ObjectSpawnHandler extends AbstractPacketHandler {

	public ObjectSpawnHandler() {
		super(PacketDescriptor.create(151, 4));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		// Field order is position, id, type. This differs from the other object packets and must
		// match the sender byte for byte.
		final int position = buffer.readUnsignedByteAdd();
		final int xd = client.xPosition + (position >> 4 & 7);
		final int zd = client.yPosition + (position & 7);
		final int objId = buffer.readUnsignedShortLittleEndian();
		final int typeInfo = buffer.readUnsignedByteSubtract();
		final int objType = typeInfo >> 2;
		final int rotation = typeInfo & 3;
		// Looked up before the position check, for any type 0 to 63.
		final int shapeType = ClientConstants.OBJECT_TYPE_LAYERS[objType];

		// Tiles 0 to 103 on both axes are accepted. Anything else is read and dropped.
		if (xd >= 0 && zd >= 0 && xd < 104 && zd < 104) {
			client.addTemporaryObject(-1, objId, rotation, shapeType, zd, objType, client.plane, xd, 0, 0, false, false);
		}
	}
}
