package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.ClientConstants;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 101 — temporary object with object id -1.
 *
 * Packet layout:
 * <pre>
 *   readUnsignedByteNegate: packed (objectType, rotation)
 *   readUnsignedByte: localPos (x offset in upper nibble, z offset in low nibble)
 * </pre>
 *
 * Decodes objType and rotation, shapeType from
 * {@link ClientConstants#OBJECT_TYPE_LAYERS}, and registers via
 * {@link Client#addTemporaryObject(int, int, int, int, int, int, int, int, int, int, boolean, boolean)}.
 */
public class TimedObjectHandler extends AbstractPacketHandler {

	public TimedObjectHandler() {
		super(PacketDescriptor.create(101, 2));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		// Upper six bits give the object type and the low two bits the rotation. For example, 41
		// gives type 10, rotation 1.
		final int packedType = buffer.readUnsignedByteNegate();
		final int objType = packedType >> 2;
		final int rotation = packedType & 3;
		// Indexed with 0 to 63 before the position check.
		final int shapeType = ClientConstants.OBJECT_TYPE_LAYERS[objType];
		final int localPos = buffer.readUnsignedByte();
		final int xd = client.xPosition + (localPos >> 4 & 7);
		final int zd = client.yPosition + (localPos & 7);

		// No corner heights are read here, so the full 0 to 103 range is accepted.
		if (xd >= 0 && zd >= 0 && xd < 104 && zd < 104) {
			// The object id is passed as -1, so only the type, shape and rotation are sent on.
			client.addTemporaryObject(-1, -1, rotation, shapeType, zd, objType, client.plane, xd, 0, 0, false, false);
		}
	}
}
