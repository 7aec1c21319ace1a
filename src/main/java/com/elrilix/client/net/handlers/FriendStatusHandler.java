/*
 * Applies a friend status packet. It reads a node id and a name pair, then either updates the
 * matching friend's node and announces the change, or appends a new friend. Finally it reorders
 * the friend arrays. The display name, original name and node id arrays share one index per
 * friend, so every append and swap touches all three together.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class FriendStatusHandler extends AbstractPacketHandler {

	public FriendStatusHandler() {
		super(PacketDescriptor.createDynamic(50));
	}

	@Override
	public void handle(Client client, PacketBuffer buffer, int opcode) {
		int nodeId = Client.instance.inStream.readUnsignedByte();
		// The string must contain the ':split:' separator: the part before it is the username and
		// the part after it is the display name.
		String[] data = Client.instance.inStream.readString().split(":split:");
		String username = data[0];
		String rawDisplayName = data[1];
		// When the display name differs from the username in more than case, the tag is appended,
		// so the matching below uses the tagged form.
		String dName = rawDisplayName.equalsIgnoreCase(username) ? rawDisplayName : rawDisplayName + " <img=39>";
		for (int j = 0; j < Client.friendsCount; j++) {
			if (dName != null && dName.equals(Client.instance.friendsListDisplayName[j])) {
				if (Client.instance.friendsNodeIds[j] != nodeId) {
					Client.instance.friendsNodeIds[j] = nodeId;
					// Only node id 1 counts as logged in; any other value, including 0, is
					// reported as logged out.
					String status = nodeId == 1 ? "logged in" : "logged out";
					int idx = dName.indexOf('<');
					String displayedStatusName = idx != -1 ? dName.substring(0, idx).trim()
							: dName;
					Client.instance.sendMessage(displayedStatusName + " has " + status + ".", 5, "",
							displayedStatusName);
				}

				// Clearing the name marks it as found, so later entries skip the check and the
				// friend is not appended again below.
				dName = null;
			}
		}

		// Once 200 entries exist, unknown friends are dropped.
		if (dName != null && Client.friendsCount < 200) {
			Client.instance.friendsListDisplayName[Client.friendsCount] = dName;
			Client.instance.friendsListOriginalName[Client.friendsCount] = username;
			Client.instance.friendsNodeIds[Client.friendsCount] = nodeId;
			Client.friendsCount++;
		}

		// Bubble friends on this world, then online friends, to the top of the list.
		boolean sorted = false;
		while (!sorted) {
			sorted = true;
			for (int l = 0; l < Client.friendsCount - 1; l++) {
				if ((Client.instance.friendsNodeIds[l] != Client.nodeID
						&& Client.instance.friendsNodeIds[l + 1] == Client.nodeID)
						|| (Client.instance.friendsNodeIds[l] == 0 && Client.instance.friendsNodeIds[l + 1] != 0)) {
					int tempNodeId = Client.instance.friendsNodeIds[l];
					Client.instance.friendsNodeIds[l] = Client.instance.friendsNodeIds[l + 1];
					Client.instance.friendsNodeIds[l + 1] = tempNodeId;
					String tempName = Client.instance.friendsListDisplayName[l];
					Client.instance.friendsListDisplayName[l] = Client.instance.friendsListDisplayName[l + 1];
					Client.instance.friendsListDisplayName[l + 1] = tempName;
					String tempOriginalName = Client.instance.friendsListOriginalName[l];
					Client.instance.friendsListOriginalName[l] = Client.instance.friendsListOriginalName[l + 1];
					Client.instance.friendsListOriginalName[l + 1] = tempOriginalName;
					sorted = false;
				}
			}
		}

	}
}
