package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.ClientConstants;
import com.elrilix.client.Model;
import com.elrilix.client.ObjectDefinition;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Player;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 147 — attaches an object model to a player for a span of cycles.
 *
 * Packet layout:
 * <pre>
 *   readUnsignedByteSubtract: packed_position
 *   readUnsignedShort: playerId
 *   readSignedByteNegate: ybLocalX (signed)
 *   readUnsignedShortLittleEndian: startDelay
 *   readSignedByteAdd: ybLocalZ (signed)
 *   readUnsignedShort: animDuration
 *   readUnsignedByteSubtract: objTypePacked (objType = this &gt;&gt; 2, rotation = this &amp; 3)
 *   readSignedByte: ybLocalXStart offset from xd (signed)
 *   readUnsignedShort: objectId (object definition id)
 *   readSignedByteAdd: ybLocalZStart offset from zd (signed)
 * </pre>
 */
public class PlayerObjectAnimHandler extends AbstractPacketHandler {

	public PlayerObjectAnimHandler() {
		// Fixed size 14 = 1 + 2 + 1 + 2 + 1 + 2 + 1 + 1 + 2 + 1 bytes, in the order of the reads
		// below.
		super(PacketDescriptor.create(147, 14));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		final int position = buffer.readUnsignedByteSubtract();
		final int xd = client.xPosition + (position >> 4 & 7);
		final int zd = client.yPosition + (position & 7);
		final int playerId = buffer.readUnsignedShort();
		// The four offset bytes are signed, so each is -128 to 127 tiles from the base tile.
		byte ybLocalX = buffer.readSignedByteNegate();
		final int startDelay = buffer.readUnsignedShortLittleEndian();
		byte ybLocalZ = buffer.readSignedByteAdd();
		final int animDuration = buffer.readUnsignedShort();
		final int objTypePacked = buffer.readUnsignedByteSubtract();
		final int objType = objTypePacked >> 2;
		final int rotation = objTypePacked & 3;
		final int shapeType = ClientConstants.OBJECT_TYPE_LAYERS[objType];
		byte ybLocalXStart = buffer.readSignedByte();
		final int objectId = buffer.readUnsignedShort();
		byte ybLocalZStart = buffer.readSignedByteAdd();
		final Player player;

		// Check if it's the current player
		if (playerId == client.playerId) {
			player = Client.myPlayer;
		} else if (playerId < client.playerArray.length) {
			player = client.playerArray[playerId];
		} else {
			player = null;
		}

		// The bound is 103 because the ground heights at xd + 1 and zd + 1 are read.
		if (player != null && xd >= 0 && zd >= 0 && xd < 103 && zd < 103) {
			final ObjectDefinition objectDefinition = ObjectDefinition.forId(objectId);

			final Model model = objectDefinition.getModel(objType, rotation, client.intGroundArray[client.plane][xd][zd],
					client.intGroundArray[client.plane][xd + 1][zd],
					client.intGroundArray[client.plane][xd + 1][zd + 1],
					client.intGroundArray[client.plane][xd][zd + 1], -1);

			if (model != null) {
				// Duration and delay are each offset by one cycle for the placeholder object.
				client.addTemporaryObject(animDuration + 1, -1, 0, shapeType, zd, 0, client.plane, xd, startDelay + 1, 0, false, false);

				// Both cycles are offsets from the current loop cycle, not from each other. For
				// example, loopCycle 1000, delay 10 and duration 50 give 1010 to 1050.
				player.objectStartCycle = startDelay + Client.loopCycle;
				player.objectEndCycle = animDuration + Client.loopCycle;
				player.objectModel = model;

				int areaSizeX = objectDefinition.sizeX;
				int areaSizeY = objectDefinition.sizeY;

				// Rotations 1 and 3 are quarter turns, so the footprint's width and depth swap.
				if (rotation == 1 || rotation == 3) {
					areaSizeX = objectDefinition.sizeY;
					areaSizeY = objectDefinition.sizeX;
				}

				// Centre of the object in fine coordinates, and the ground height there
				player.objectX = xd * 128 + areaSizeX * 64;
				// For example, zd 20 with a depth of 1 gives 20 * 128 + 64 = 2624, the tile's
				// centre.
				player.objectY = zd * 128 + areaSizeY * 64;
				// Argument order is plane, then y, then x.
				player.objectZ = client.getLand(client.plane, player.objectY, player.objectX);

				// Order each pair of offsets so the smaller one comes first
				if (ybLocalXStart > ybLocalX) {
					final byte ybHolder = ybLocalXStart;
					ybLocalXStart = ybLocalX;
					ybLocalX = ybHolder;
				}

				if (ybLocalZStart > ybLocalZ) {
					final byte ybHolder = ybLocalZStart;
					ybLocalZStart = ybLocalZ;
					ybLocalZ = ybHolder;
				}

				// The swaps above guarantee objectX0 <= objectY0 and objectX1 <= objectY1.
				player.objectX0 = xd + ybLocalXStart;
				player.objectY0 = xd + ybLocalX;
				player.objectX1 = zd + ybLocalZStart;
				player.objectY1 = zd + ybLocalZ;
			}
		}
	}
}
