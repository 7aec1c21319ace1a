/*
 * Enumerates membership ranks, each with an id, and converts a stored ordinal back to a rank.
 */
package com.elrilix.client.content.account;

public enum MembershipRank {

	PLAYER(-1), PREMIUM(1978), SUPER(1979), RESPECTED(1980), LEGENDARY(1981), MASTER(1982), ULTIMATE(1983), DIAMOND(2344), ROYAL(1975), ONYX(2345);

	private final int id;
	private final int bonusOne;
	private final int bonusTwo;

	MembershipRank(int id, int bonusOne, int bonusTwo) {
		this.id = id;
		this.bonusOne = bonusOne;
		this.bonusTwo = bonusTwo;
	}

	MembershipRank(int id) {
		this(id, 0, 0);
	}

	public int getId() {
		return id;
	}

	/**
	 * Ordinals outside 0 to 9 fall back to PLAYER, the first constant, instead of throwing.
	 */
	public static MembershipRank fromOrdinal(int ordinal) {
		for (MembershipRank rank : MembershipRank.values()) {
			if (rank.ordinal() == ordinal)
				return rank;
		}
		return PLAYER;
	}
}
