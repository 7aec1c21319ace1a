package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.GlRenderTarget;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Packet 117 — projectile.
 *
 * Packet layout:
 * <pre>
 *   readUnsignedByte: localPosition (x offset in upper nibble, z offset in low nibble)
 *   readSignedByte: target x offset
 *   readSignedByte: target z offset
 *   readSignedShort: graphic_id
 *   readUnsignedShort: playerTarget id (65535 skips the projectile)
 *   readUnsignedByte: startHeight / 4
 *   readUnsignedByte: targetHeight / 4
 *   readUnsignedShort: startDelay
 *   readUnsignedShort: endDelay
 *   readUnsignedByte: curve
 *   readUnsignedByte: startLoc
 * </pre>
 *
 * Constructs a {@link GlRenderTarget} with the projectile's start/end coords inside
 * the client and adds it to {@code projectiles}.
 */
public class ProjectileHandler extends AbstractPacketHandler {

	public ProjectileHandler() {
		// Fixed size 15 = 1 + 1 + 1 + 2 + 2 + 1 + 1 + 2 + 2 + 1 + 1 bytes, in the order of the
		// reads below.
		super(PacketDescriptor.create(117, 15));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {

		final int localPos = buffer.readUnsignedByte();
		final int slotX = client.xPosition + (localPos >> 4 & 7);
		final int slotZ = client.yPosition + (localPos & 7);
		final int xdOffset = slotX + buffer.readSignedByte();
		final int zdOffset = slotZ + buffer.readSignedByte();
		final int graphic_id = buffer.readSignedShort();
		final int playerTarget = buffer.readUnsignedShort();
		// Heights are sent divided by four, so they range 0 to 1020 in steps of 4.
		final int startHeight = buffer.readUnsignedByte() * 4;
		final int targetHeight = buffer.readUnsignedByte() * 4;
		final int startDelay = buffer.readUnsignedShort();
		final int endDelay = buffer.readUnsignedShort();
		final int curve = buffer.readUnsignedByte();
		final int startLoc = buffer.readUnsignedByte();

		// Both the start and end tiles must lie in 0 to 103. A target of 65535 drops the
		// projectile.
		if (slotX >= 0 && slotZ >= 0 && slotX < 104 && slotZ < 104 && xdOffset >= 0
				&& zdOffset >= 0 && xdOffset < 104 && zdOffset < 104 && playerTarget != 0xffff) {

			// Tile to fine coordinates at the tile centre. For example, tile 10 gives 1344.
			final int sx = slotX * 128 + 64;
			final int sz = slotZ * 128 + 64;
			final int ex = xdOffset * 128 + 64;
			final int ez = zdOffset * 128 + 64;

			// The start height is the ground height minus startHeight. Both delays become absolute
			// cycles.
			final GlRenderTarget projectile = new GlRenderTarget(curve, targetHeight, startDelay + Client.loopCycle, endDelay + Client.loopCycle,
					startLoc, client.plane, client.getLand(client.plane, sz, sx) - startHeight, sz, sx, graphic_id, playerTarget);

			// The target point uses the end tile's ground height minus targetHeight.
			projectile.setTarget(startDelay + Client.loopCycle, ez, client.getLand(client.plane, ez, ex) - targetHeight, ex);

			client.projectiles.add(projectile);
		}
	}
}
