/*
 * Reads at most one server packet per call from the socket stream into the shared input buffer,
 * then dispatches it to the handler the packet manager returns for its opcode. State lives on the
 * inherited instance: pktType and pktSize persist between calls, so a header read on one call is
 * reused when the body arrives on a later one. The opcode byte is read first, then an optional
 * size prefix, then the whole body, and only then is the handler invoked. False means no packet
 * was completed on this call; true means one was consumed, even if handling it failed.
 */
package com.elrilix.client;

import com.elrilix.client.packet.PacketHandler;
import com.elrilix.client.packet.ReceivedPacketLog;
import com.elrilix.client.packet.history.PacketHistoryQueue;

import java.io.IOException;

public class PacketParser extends Client {

	public static final String desktopDir = System.getProperty("user.home") + "/Desktop/";

	public static boolean debugLogging = false;
	public static boolean verbose = false;

	public static long lastPacketTime = 0;
	public static String lastStatus = "";

	public static long lastWarningTime = 0;
	public static String lastWarning = "";

	/**
	 * Opcodes of recently parsed packets, built with 10 and printed when a handler throws.
	 */
	private static final PacketHistoryQueue recentPackets = new PacketHistoryQueue(10);

	/**
	 * Returns false when blocked, unconnected, or short of bytes for the header or body, and keeps
	 * any partial header state for the next call.
	 */
	public static boolean parsePacket() {

		int packetOpcode = -1;

		int packetSize = -1;

		int packetStart = -1;

		boolean handledPacket = false;

		if (instance.isPacketParsingBlocked()) {
			return false;
		}
		if (instance.socketStream == null) {
			ReceivedPacketLog.receivedEntries.add(getServerTimeAccurate() + " [socketStream == null]");
			return false;
		}

		try {
			int availableSize = instance.socketStream.available();

			if (availableSize == 0)
				return false;

			// A pktType of -1 means no header is pending; otherwise the opcode and size from an
			// earlier call are kept and this block is skipped.
			if (instance.pktType == -1) {
				instance.socketStream.readBytes(instance.inStream.buffer, 1);
				instance.pktType = instance.inStream.buffer[0] & 0xff;

				// Subtraction binds tighter than &, so the key is removed first and the result
				// wrapped into 0..255: opcode byte 5 with key 7 gives (5 - 7) & 0xff = 254.
				if (instance.encryption != null)
					instance.pktType = instance.pktType - instance.encryption.getNextKey() & 0xff;

				// With no entry in the packet manager, the size falls back to the static table
				// indexed by opcode and a warning is stored in lastWarning.
				Integer newSize = getPacketManager().getSize(instance.pktType);

				instance.pktSize = newSize != null ? newSize : PacketSizes.sizes[instance.pktType];
				// The opcode byte is consumed, so the count of bytes left drops by one.
				availableSize--;

				if (newSize == null) {
					MiscUtils.print(String.format("WARNING! Unexpected packet for new system: %s", instance.pktType));
					lastWarningTime = System.currentTimeMillis();
					lastWarning = String.format("WARNING! Unexpected packet: %s", instance.pktType);
				}
			}
			// A size of -1 means the real size follows as one byte
			if (instance.pktSize == -1) {
				if (availableSize > 0) {
					instance.socketStream.readBytes(instance.inStream.buffer, 1);
					instance.pktSize = instance.inStream.buffer[0] & 0xff;
					availableSize--;
				} else {
					return false;
				}
			}
			// A size of -2 means the real size follows as an unsigned short
			if (instance.pktSize == -2) {
				// Both size bytes must be present; with only one, nothing is read and a later call
				// retries.
				if (availableSize > 1) {
					instance.socketStream.readBytes(instance.inStream.buffer, 2);
					// readUnsignedShort reads from position, so position is reset to where the two
					// bytes were just put.
					instance.inStream.position = 0;
					instance.pktSize = instance.inStream.readUnsignedShort();
					availableSize -= 2;
				} else {
					return false;
				}
			}

			// Logged once, on the call that has the whole body.
			if (debugLogging && availableSize >= instance.pktSize) {
				long timeMillis = System.currentTimeMillis();
				String timeText = "";
				// Player and NPC updates (81, 65) are kept out of both logs, so each timing entry
				// measures the gap between other packets.
				if (instance.pktType != 81 && instance.pktType != 65) {
					timeText = MiscUtils.currentTimestamp();
					if (lastPacketTime > 0) {
						long duration = timeMillis - lastPacketTime;
						PacketLogEntry.timingLog.add(
								new PacketLogEntry("Time taken to reach next packet below", timeMillis, timeText, duration));
					}
					PacketLogEntry.packetLog.add(new PacketLogEntry(packetName(instance.pktType), timeMillis, timeText, -1));
					PacketLogEntry.timingLog.add(new PacketLogEntry(packetName(instance.pktType), timeMillis, timeText, -1));
					lastPacketTime = timeMillis;
				} else {
					timeText = "#";
				}
			}

			// A short body returns without resetting pktType or pktSize, so the next call skips
			// the header and waits for the same size.
			if (availableSize < instance.pktSize) {
				ReceivedPacketLog.receivedEntries.add(getServerTimeAccurate() + " [availableSize] availableSize: " + availableSize
						+ ", packetSize: " + instance.pktSize);

				return false;
			}

			// Cleared before each handler runs so values left by an earlier packet are not seen by
			// this one.
			instance.packetTimestamp = -1;
			instance.packetUuid = -1;

			instance.inStream.position = 0;

			// Grows the buffer if needed so a body larger than it can be read whole.
			instance.inStream.ensureCapacity(instance.pktSize);
			instance.socketStream.readBytes(instance.inStream.buffer, instance.pktSize);

			instance.netIdleCycles = 0;

			// Shifts the last three opcodes; they appear in the error output below.
			instance.lastPacketType2 = instance.lastPacketType1;
			instance.lastPacketType1 = instance.lastPacketType0;

			instance.lastPacketType0 = instance.pktType;
			timeReceivedPacket = System.currentTimeMillis();

			// Saved so the bytes a handler consumed can be measured as position minus this start.
			packetStart = instance.inStream.position;
			packetSize = instance.pktSize;
			packetOpcode = instance.pktType;

			try {
				PacketHandler listener = null;
				try {
					listener = getPacketManager().getHandler(instance.pktType);

					ReceivedPacketLog.receivedEntries.add(getServerTimeAccurate() + " [listener] packetOpcode: " + packetOpcode
							+ ", packetSize: " + packetSize + ", streamOffset: " + packetStart);

					// A missing handler makes this throw, which the catch below reports as class
					// NULL.
					listener.handle(instance, instance.inStream, instance.pktType);


					instance.pktType = -1;
					handledPacket = true;
				} catch (Exception ex) {
					// The header is cleared even on failure so the next call reads a fresh opcode.
					instance.pktType = -1;
					ex.printStackTrace();

					String str = MiscUtils.stackTraceToString(ex, "\n");

					String listenerStr = listener == null ? "NULL" : listener.getClass().getName();
					int bytesRead = (instance.inStream.position - packetStart);
					MiscUtils.print(String.format(
							"Packet exception for class %s with id %s, "
									+ "with a size of %s and remaining bytes of %s Previous 10 packets were; %s. Exception is: %s",
							listenerStr, packetOpcode, packetSize, bytesRead, recentPackets, str));
				}
			} catch (Exception e) {
				e.printStackTrace();

			}

			recentPackets.add(packetOpcode);

			// Returning here still runs the finally block, which skips body bytes a handler left
			// unread.
			if (handledPacket || packetOpcode == 109)
				return true;

			// Reached only when the handler threw and the opcode is not 109; the unread remainder
			// is skipped and diagnostics printed.
			int read = (instance.inStream.position - packetStart);

			if (read < packetSize) {
				instance.inStream.skip(packetSize - read);

				DebugOutput.log(
						"Consuming " + (packetSize - read) + " bytes remaining for packet " + (instance.pktType)
								+ ", read: " + read + ", packet size: " + packetSize + ", packetOpcode: " + packetOpcode
								+ ", availableSize: " + availableSize);
			}

			MiscUtils.print("parsePacket error1, packet type: " + instance.pktType + ", packet size: "
					+ instance.pktSize);
			MiscUtils.print(
					"ptype1: " + instance.lastPacketType1 + ", ptype2: " + instance.lastPacketType2 + ", packetOpcode: " + packetOpcode);
			MiscUtils.print("read: " + read + ", otherDebug: " + (packetSize - read));

			instance.pktType = -1;
			instance.pktSize = 0;
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
			// A socket read failure ends the connection; the method still returns true below.
			instance.dropClient("Packet exception");
		} catch (Exception e) {
			e.printStackTrace();

			final StringBuilder sb = new StringBuilder();
			sb.append("T2 - Packet Type: ");

		    sb.append(instance.pktType);
		    sb.append(",");
		    sb.append(instance.lastPacketType1);
		    sb.append(",");
		    sb.append(instance.lastPacketType2);
		    sb.append(" - ");
		    sb.append(instance.pktSize);
		    sb.append(",");
		    sb.append((instance.baseX + myPlayer.smallX[0]));
		    sb.append(",");
		    sb.append((instance.baseY + myPlayer.smallY[0]));
		    sb.append(" - ");
		    // Dumps at most the first 50 body bytes, fewer when the packet is shorter.
		    for (int i = 0; i < instance.pktSize && i < 50; i++) {
		        sb.append(instance.inStream.buffer[i]);
		        sb.append(",");
		    }
			DebugOutput.log(sb.toString());
		} finally {
			// Example: a handled packet of size 10 whose handler read 6 bytes has 4 skipped, and
			// the header state is reset.
			if (handledPacket && packetSize > 0 && packetStart > -1) {
				int read = (instance.inStream.position - packetStart);
				if (read < packetSize) {
					instance.inStream.skip(packetSize - read);
					MiscUtils.print(String.format(
							"Skipping %s bytes for packet %s, expected size of %s but only read %s.",
							(packetSize - read), packetOpcode, packetSize, read));
					instance.pktType = -1;
					instance.pktSize = 0;
				}
			}
		}

		instance.pktType = -1;
		return true;
	}

	/**
	 * Readable labels for debug log entries; unlisted opcodes get a marked UNKNOWN PACKET string
	 * with the number.
	 */
	private static String packetName(int packetOpcode) {
		switch (packetOpcode) {
		case 81:
			return "Update players";
		case 65:
			return "Update npcs";
		case 104:
			return "showOptionPacket";
		case 71:
			return "setSidebarInterfacePacket";
		case 74:
			return "musicPacketClick";
		case 73:
			return "updateThisPlayerMovement weird";
		case 134:
			return "setSkillLevel";
		case 208:
			return "walkableInterface";
		case 97:
			return "displayInterface";
		case 107:
			return "resetCameraShake";
		case 109:
			return "forceToLogInScreen";
		case 126:
			return "sendFrame126Packet";
		case 171:
			return "sendInterfaceInvisibility";
		case 253:
			return "sendMessagePacket";
		case 174:
			return "sendSound";
		case 206:
			return "setChatOptions";
		case 214:
			return "ignoreListPacket";
		case 221:
			return "setPrivateMessaging";
		case 50:
			return "loadPM";
		case 196:
			return "sendPM";
		case 85:
			return "sendPosition";
		case 75:
			return "sendFrame75";
		case 249:
			return "sendPlayerIdPacket";
		case 53:
			return "Packet 53 Update inv[] and invStack[]";
		case 140:
			return "sendInterfaceSpriteChange";
		case 70:
			return "sendComponentOffset";
		case 204:
			return "sendDiscordStatePacket";
		case 117:
			return "createProjectile";
		case 34:
			return "sendItemOnInterfacePacket";
		case 164:
			return "sendFrame164";
		case 254:
			return "createPlayerHints";
		case 101:
			return "spawnClientObject";
		case 219:
			return "closeAllInterfacesPacket";
		case 248:
			return "sendFrame248";
		case 246:
			return "sendFrame246";
		case 242:
			return "sendMassVisibility";
		case 36:
			return "sendFrame36Packet";
		case 200:
			return "sendFrame200";
		case 9:
			return "updateBankSeparators";
		case 20:
			return "toggleSetting";
		case 115:
			return "sendBroadcast";
		case 151:
			return "spawnClientObject again?";

		}
		return "@@@@@@@@@@@@@@@@@@UNKNOWN PACKET: " + packetOpcode;
	}

}
