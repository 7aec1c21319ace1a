/*
 * Enumerates staff ranks, each with an id, converts a stored ordinal back to a rank, and answers
 * two permission checks over fixed sets of constants.
 */
package com.elrilix.client.content.account;

public enum StaffRank {

	PLAYER(-1), YOUTUBER(1976), SUPPORT(1974), MODERATOR(1970), SENIOR_MODERATOR(2472), HEAD_MOD(1972), COMMUNITY_MANAGER(2395), ADMINISTRATOR(1971), DEVELOPER(1973), OWNER(2394);

	private final int id;
	private final int bonusOne;
	private final int bonusTwo;

	StaffRank(int id, int bonusOne, int bonusTwo) {
		this.id = id;
		this.bonusOne = bonusOne;
		this.bonusTwo = bonusTwo;
	}

	StaffRank(int id) {
		this(id, 0, 0);
	}

	public int getId() {
		return id;
	}

	/**
	 * Any ordinal outside 0 to 9 returns PLAYER.
	 */
	public static StaffRank fromOrdinal(int ordinal) {
		for (StaffRank rank : StaffRank.values()) {
			if (rank.ordinal() == ordinal)
				return rank;
		}
		return PLAYER;
	}

	/**
	 * Only OWNER, DEVELOPER and ADMINISTRATOR pass. The check compares identity, not declaration
	 * order, so reordering the constants does not change its result.
	 */
	public boolean isAdminOrAbove() {
		return (this == StaffRank.OWNER || this == StaffRank.DEVELOPER || this == StaffRank.ADMINISTRATOR);
	}

	/**
	 * Only these seven ranks count. A new staff rank is not included until it is added here.
	 */
	public boolean isModOrAbove() {
		return (this == MODERATOR || this == SENIOR_MODERATOR || this == HEAD_MOD || this == COMMUNITY_MANAGER || this == StaffRank.ADMINISTRATOR
				|| this == StaffRank.DEVELOPER || this == StaffRank.OWNER);
	}
}
