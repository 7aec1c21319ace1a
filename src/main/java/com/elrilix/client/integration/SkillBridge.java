/*
 * Caches skill levels parsed from text written to specific interface components and lays them over
 * the client's own skill arrays. Each of the 22 ID pairs maps its first component to a current
 * level and its second to a maximum, for the skill at that pair's index. applyInterfaceText
 * records values, reset clears them, and snapshot copies experience and level arrays from the
 * client before replacing entries with any cached values.
 */
package com.elrilix.client.integration;

import com.elrilix.client.Client;

import java.util.HashMap;
import java.util.Map;

public final class SkillBridge {
	/**
	 * The row index is the skill id; column 0 holds the current-level component and column 1 the
	 * max-level component.
	 */
	static final int[][] INTERFACE_ID_PAIRS = {
		{4004, 4005},
		{4008, 4009},
		{4006, 4007},
		{4016, 4017},
		{4010, 4011},
		{4012, 4013},
		{4014, 4015},
		{4034, 4035},
		{4038, 4039},
		{4026, 4027},
		{4032, 4033},
		{4036, 4037},
		{4024, 4025},
		{4030, 4031},
		{4028, 4029},
		{4020, 4021},
		{4018, 4019},
		{4022, 4023},
		{12166, 12167},
		{13926, 13927},
		{4152, 4153},
		{26380, 26381}
	};

	/**
	 * Maps a component id to {skillId, 1 for current or 0 for max}.
	 */
	private static final Map<Integer, int[]> INTERFACE_TO_SKILL = new HashMap<Integer, int[]>();
	private static final int[] tabCurrentLevels = new int[25];
	private static final int[] tabMaxLevels = new int[25];
	/**
	 * Known flags are separate from the values, so text that parses to 0, including unparseable
	 * text, still counts as known.
	 */
	private static final boolean[] tabCurrentKnown = new boolean[25];
	private static final boolean[] tabMaxKnown = new boolean[25];

	static {
		for (int i = 0; i < INTERFACE_ID_PAIRS.length; i++) {
			INTERFACE_TO_SKILL.put(INTERFACE_ID_PAIRS[i][0], new int[] {i, 1});
			INTERFACE_TO_SKILL.put(INTERFACE_ID_PAIRS[i][1], new int[] {i, 0});
		}
	}

	private SkillBridge() {
	}

	/**
	 * Returns false for unmapped component ids, and otherwise stores the parsed level and returns
	 * true.
	 */
	public static boolean applyInterfaceText(int componentId, String text) {
		int[] mapping = INTERFACE_TO_SKILL.get(componentId);
		if (mapping == null) {
			return false;
		}

		int skillId = mapping[0];
		int level = parseLevelText(text);
		if (mapping[1] == 1) {
			tabCurrentLevels[skillId] = level;
			tabCurrentKnown[skillId] = true;
		} else {
			tabMaxLevels[skillId] = level;
			tabMaxKnown[skillId] = true;
		}
		return true;
	}

	public static void reset() {
		for (int skillId = 0; skillId < 25; skillId++) {
			tabCurrentLevels[skillId] = 0;
			tabMaxLevels[skillId] = 0;
			tabCurrentKnown[skillId] = false;
			tabMaxKnown[skillId] = false;
		}
	}

	/**
	 * True only when both current and max are known; unlike this check, getTabCurrent and
	 * getTabMax throw for ids outside 0..24.
	 */
	public static boolean hasTabLevel(int skillId) {
		return skillId >= 0 && skillId < 25 && tabCurrentKnown[skillId] && tabMaxKnown[skillId];
	}

	public static int getTabCurrent(int skillId) {
		return tabCurrentLevels[skillId];
	}

	public static int getTabMax(int skillId) {
		return tabMaxLevels[skillId];
	}

	/**
	 * Returns three length-25 arrays {xp, cur, max}, or null when there is no client or it is
	 * logged out. If a client array is shorter than 25, the remaining entries stay 0.
	 */
	public static Object[] snapshot() {
		Client c = Client.instance;
		if (c == null || !c.isLoggedIn()) {
			return null;
		}

		int len = 25;
		int[] xp = new int[len];
		int[] cur = new int[len];
		int[] max = new int[len];
		System.arraycopy(c.skillExperience, 0, xp, 0, Math.min(len, c.skillExperience.length));
		System.arraycopy(c.baseSkillLevel, 0, cur, 0, Math.min(len, c.baseSkillLevel.length));
		System.arraycopy(c.maxStats, 0, max, 0, Math.min(len, c.maxStats.length));
		applyCachedLevels(cur, max);
		return new Object[] {xp, cur, max};
	}

	static void applyCachedLevels(int[] cur, int[] max) {
		int len = Math.min(cur.length, Math.min(max.length, 25));
		for (int skillId = 0; skillId < len; skillId++) {
			if (tabCurrentKnown[skillId]) {
				cur[skillId] = tabCurrentLevels[skillId];
			}
			if (tabMaxKnown[skillId]) {
				max[skillId] = tabMaxLevels[skillId];
			}
		}
	}

	static int parseLevelText(String rawText) {
		if (rawText == null || rawText.isEmpty()) {
			return 0;
		}

		// Removes image tags, colour tags and @xxx@ codes, then commas, so
		// "<col=ff0000>1,234</col>" parses as 1234; anything still non-numeric gives 0.
		String clean = rawText
			.replaceAll("<img=\\d+>", "")
			.replaceAll("</?col(?:=[0-9a-fA-F]+)?>", "")
			.replaceAll("@[A-Za-z0-9]{3}@", "")
			.trim();

		try {
			return Integer.parseInt(clean.replace(",", ""));
		} catch (NumberFormatException ignored) {
			return 0;
		}
	}
}
