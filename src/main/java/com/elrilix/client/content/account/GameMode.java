/*
 * Lists the account game modes, each with an id (DEFAULT and SPAWN share -1) and an enabled flag,
 * and maps a stored ordinal back to a mode.
 */
package com.elrilix.client.content.account;

public enum GameMode {

	DEFAULT(-1, true),
	SPAWN(-1, true),
	REALISM(2339, false),
	IRON_MAN(1985, false),
	HARDCORE_IRON_MAN(1984, false),
	ULTIMATE_IRON_MAN(1986, false),
	SUPREME_IRON_MAN(2148, false);

	private final int id;
	private final int secondaryId;
	private final int tertiaryId;
	private boolean enabled;

	GameMode(int id, int secondaryId, int tertiaryId, boolean enabled) {
		this.id = id;
		this.secondaryId = secondaryId;
		this.tertiaryId = tertiaryId;
		this.enabled = enabled;
	}

	GameMode(int id, boolean enabled) {
		this(id, 0, 0, enabled);
	}

	public int getId() {
		return id;
	}

	/**
	 * Scans values(), so any ordinal outside 0 to 6, such as -1 or 7, returns SPAWN instead of
	 * throwing.
	 */
	public static GameMode fromOrdinal(int ordinal) {
		for (GameMode mode : GameMode.values()) {
			if (mode.ordinal() == ordinal)
				return mode;
		}
		return SPAWN;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
