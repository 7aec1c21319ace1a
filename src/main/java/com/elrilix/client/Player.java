package com.elrilix.client;

import com.elrilix.client.content.account.GameMode;
import com.elrilix.client.content.account.MembershipRank;
import com.elrilix.client.content.account.StaffRank;

/**
 * A player in the scene, the local one included.
 */
public final class Player extends Entity {

	public String name;
	public int combatLevel;
	public int constitution;
	public int maxConstitution;
	public int team;
	public StaffRank staffRank = StaffRank.PLAYER;
	public MembershipRank donatorRank = MembershipRank.PLAYER;
	public GameMode gameMode = GameMode.DEFAULT;
	public final int[] colours = new int[5];
	public final int[] equipment = new int[12];
	/**
	 * The NPC look the player has taken on, or null for its own.
	 */
	public ItemTable desc;
	/**
	 * The object model the player is shown as from objectStartCycle to objectEndCycle, placed at
	 * objectX/Y/Z and covering tiles objectX0..objectY0 by objectX1..objectY1.
	 */
	public Model objectModel;
	public int objectStartCycle;
	public int objectEndCycle;
	public int objectX;
	public int objectY;
	public int objectZ;
	public int objectX0;
	public int objectY0;
	public int objectX1;
	public int objectY1;

	public String getName() {
		return name;
	}

	public boolean isAnyIronman() {
		return gameMode == GameMode.IRON_MAN || gameMode == GameMode.HARDCORE_IRON_MAN
				|| gameMode == GameMode.ULTIMATE_IRON_MAN || gameMode == GameMode.SUPREME_IRON_MAN;
	}
}
