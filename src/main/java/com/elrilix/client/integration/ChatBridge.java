package com.elrilix.client.integration;

import com.elrilix.client.Client;
import com.elrilix.client.Player;
import com.elrilix.client.content.account.GameMode;
import com.elrilix.client.content.account.MembershipRank;
import com.elrilix.client.content.account.StaffRank;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat metadata buffer for external HUD consumers.
 *
 * Each published message is snapshotted into an entry at publish time;
 * {@link #drain} hands back the buffered entries and clears the buffer.
 */
public final class ChatBridge {

	/**
	 * Guards messages. publish builds the entry before taking the lock, so the lock covers only
	 * the list update.
	 */
	private static final Object lock = new Object();

	/**
	 * FIFO buffer of at most 500 entries; entry layout: { int type, String prefix, String sender,
	 * String message, String clanName, long timestamp, boolean isOwnMessage, int staffRank,
	 * int membershipRank, int gameMode, int combatLevel }.
	 */
	private static final List<Object[]> messages = new ArrayList<Object[]>();

	private ChatBridge() {
	}

	public static void publish(String message, int type, String prefix,
							   String senderName, StaffRank staffRank,
							   MembershipRank membershipRank,
							   GameMode gameMode, int combatLevel) {
		if (message == null) {
			return;
		}
		Player self = Client.myPlayer;
		String sender = senderName == null ? "" : senderName;
		// Types 2 and 6 count as own messages whatever the sender. Otherwise the sender must match
		// the local player's name, ignoring case.
		boolean isOwnMessage = type == 2 || type == 6 ||
				(self != null && self.getName() != null && self.getName().equalsIgnoreCase(sender));
		String clanName = Client.instance != null && Client.instance.clanname != null
				? Client.instance.clanname : "";
		// Null ranks and a null game mode become 0, the same value as each enum's first constant.
		Object[] entry = new Object[] {
				type,
				prefix == null ? "" : prefix,
				sender,
				message,
				clanName,
				System.currentTimeMillis(),
				isOwnMessage,
				staffRank == null ? 0 : staffRank.ordinal(),
				membershipRank == null ? 0 : membershipRank.ordinal(),
				gameMode == null ? 0 : gameMode.ordinal(),
				combatLevel
		};
		synchronized (lock) {
			// At 500 entries the oldest is dropped before adding, so the buffer never holds more
			// than 500.
			if (messages.size() >= 500) {
				messages.remove(0);
			}
			messages.add(entry);
		}
	}

	/**
	 * Returns entries oldest first and empties the buffer. The result is never null.
	 */
	public static Object[] drain() {
		synchronized (lock) {
			if (messages.isEmpty()) {
				return new Object[0];
			}
			Object[] snapshot = messages.toArray();
			messages.clear();
			return snapshot;
		}
	}

	public static void reset() {
		synchronized (lock) {
			messages.clear();
		}
	}
}
