package com.elrilix.client.integration;

import com.elrilix.client.Client;
import com.elrilix.client.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby-player snapshot producer for external HUD consumers. Reads
 * {@link Client#playerArray}/{@link Client#playerIndices} rather than parsing
 * the player-list interface.
 */
public final class PlayerListBridge {

	private PlayerListBridge() {
	}

	/**
	 * @return {@code Object[][]} of {@code {name, combatLevel, isFriend, isClan,
	 *         team, x, y, isSelf}} for every named scene player, the local one
	 *         included. Empty when not logged in.
	 */
	public static Object[] snapshot() {
		Client client = Client.instance;
		if (client == null || !client.isLoggedIn() || client.playerArray == null) {
			return new Object[0];
		}
		List<Object[]> out = new ArrayList<Object[]>();
		// Only the first playerCount entries of playerIndices are read, and each holds a slot in
		// playerArray.
		for (int i = 0; i < client.playerCount; i++) {
			int slot = client.playerIndices[i];
			Player player = client.playerArray[slot];
			if (player == null || player.getName() == null) {
				continue;
			}
			String name = player.getName();
			boolean isFriend = client.isFriendOrSelf(name);
			// The local player counts as a friend in isFriendOrSelf; it is not
			// reported as a friend here.
			if (isFriend && player == Client.myPlayer) {
				isFriend = false;
			}
			boolean isClan = isClanMember(client, name);
			// The local player is found by reference equality with Client.myPlayer, not by name.
			out.add(new Object[] {
					name,
					player.combatLevel,
					isFriend,
					isClan,
					player.team,
					player.x,
					player.y,
					player == Client.myPlayer // local player flag
			});
		}
		return out.toArray();
	}

	/**
	 * Compares the name, ignoring case, against each non-null entry of Client.clanList. Returns
	 * false when the list is null.
	 */
	private static boolean isClanMember(Client client, String name) {
		if (Client.clanList == null) {
			return false;
		}
		for (String clanName : Client.clanList) {
			if (clanName != null && clanName.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
}
