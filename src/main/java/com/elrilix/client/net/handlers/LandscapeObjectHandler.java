package com.elrilix.client.net.handlers;

import com.elrilix.client.AnimatedObject;
import com.elrilix.client.Client;
import com.elrilix.client.ClientConstants;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.PointData;
import com.elrilix.client.WallObject;
import com.elrilix.client.SceneTile;
import com.elrilix.client.InteractiveObject;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 160 — landscape object type modification.
 *
 * Packet layout:
 * <pre>
 *   readUnsignedByteSubtract: packed (xd = x + (packed >> 4 &amp; 7), zd = z + (packed &amp; 7))
 *   readUnsignedByteSubtract: object_type (subType = type >> 2, rotation = type &amp; 3)
 *   readUnsignedShortLittleEndianAdd: object_id
 * </pre>
 *
 * ObjectType dispatch:
 * <ul>
 *   <li>shapeType == 0 — the landscape's wall object at the given position</li>
 *   <li>shapeType == 1 — the landscape's wall decoration</li>
 *   <li>shapeType == 2 — the landscape's interactive object</li>
 *   <li>shapeType == 3 — the landscape's ground decoration</li>
 * </ul>
 *
 * Builds a new {@link AnimatedObject} using the four ground-height corners. For
 * shapeType=2, type=11 is remapped to 10.
 */
public class LandscapeObjectHandler extends AbstractPacketHandler {

	public LandscapeObjectHandler() {
		super(PacketDescriptor.create(160, 4));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		final int packed = buffer.readUnsignedByteSubtract();
		// Bits 4 to 6 give the x offset and bits 0 to 2 the z offset, each 0 to 7. For example,
		// packed 0x35 gives x + 3, z + 5.
		final int xd = client.xPosition + (packed >> 4 & 7);
		final int zd = client.yPosition + (packed & 7);
		final int type = buffer.readUnsignedByteSubtract();
		// For example, type 46 gives subType 11 and rotation 2.
		int subType = type >> 2;
		final int rotation = type & 3;
		// The lookup runs before the position check, so it happens even for positions that are
		// skipped.
		final int shapeType = ClientConstants.OBJECT_TYPE_LAYERS[subType];
		final int oid = buffer.readUnsignedShortLittleEndianAdd();

		// The upper bound is 103 rather than 104 because the corner heights below read xd + 1 and
		// zd + 1.
		if (xd >= 0 && zd >= 0 && xd < 103 && zd < 103) {

			int heightSw = client.intGroundArray[client.plane][xd][zd];
			int heightSe = client.intGroundArray[client.plane][xd + 1][zd];
			int heightNe = client.intGroundArray[client.plane][xd + 1][zd + 1];
			int heightNw = client.intGroundArray[client.plane][xd][zd + 1];

			if (shapeType == 0) {


				final WallObject wallObject = client.landScape.getWallObject(client.plane, xd, zd);
				if (wallObject != null) {

					// Upper 32 bits of the timestamp with the sign bit cleared, so the uid is
					// never negative.
					final int uid = (int) (wallObject.timestamp >>> 32) & 0x7fffffff;
					if (subType == 2) {
						// Subtype 2 gets two models: rotation + 4 here, and the next rotation for
						// the second. For example, rotation 3 becomes (3 + 1) & 3 = 0.
						wallObject.model = new AnimatedObject(uid, 4 + rotation, 2, heightSe, heightNe, heightSw, heightNw, oid, false);
						wallObject.secondModel = new AnimatedObject(uid, rotation + 1 & 3, 2, heightSe, heightNe, heightSw, heightNw, oid, false);
					} else
						wallObject.model = new AnimatedObject(uid, rotation, subType, heightSe, heightNe, heightSw, heightNw, oid, false);
				}
			}
			if (shapeType == 1) {


				final SceneTile wallDecoration = client.landScape.getWallDecoration(xd, zd, client.plane);
				if (wallDecoration != null)
					wallDecoration.model = new AnimatedObject((int) (wallDecoration.timestamp >>> 32) & 0x7fffffff, 0, 4, heightSe, heightNe, heightSw, heightNw, oid, false);
			}
			if (shapeType == 2) {


				final InteractiveObject interactiveObject = client.landScape.getInteractiveObject(xd, zd, client.plane);
				// The remap runs after shapeType was resolved from 11, so it changes only the
				// model type.
				if (subType == 11) {
					subType = 10;
				}
				if (interactiveObject != null)
					interactiveObject.model = new AnimatedObject((int) (interactiveObject.uid >>> 32) & 0x7fffffff, rotation, subType, heightSe, heightNe, heightSw, heightNw, oid, false);
			}
			if (shapeType == 3) {


				// Argument order here is z, x, plane, unlike the wall decoration lookup above.
				final PointData groundDecoration = client.landScape.getGroundDecoration(zd, xd, client.plane);
				if (groundDecoration != null)
					groundDecoration.model = new AnimatedObject((int) (groundDecoration.timestamp >>> 32) & 0x7fffffff, rotation, 22, heightSe, heightNe, heightSw, heightNw, oid, false);
			}
		}
	}
}
