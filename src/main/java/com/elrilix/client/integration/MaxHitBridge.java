/*
 * Caches the integer max-hit figures the client writes into twelve consecutive text frames, 64990
 * through 65001, so HUD code can read them through getters. applyInterfaceText is the only writer
 * besides reset: it parses the text, stores it in the field matching the id and raises dataLoaded.
 * Each field is a separate volatile, so a reader calling several getters is not guaranteed values
 * from one update.
 */
package com.elrilix.client.integration;

/**
 * Max hit value cache for external HUD consumers.
 *
 * Numbers sent to the max hit text frames are forwarded to
 * {@link #applyInterfaceText} and cached here.
 */
public final class MaxHitBridge {

	/** Interface ids of the max hit text frames. */
	public static final int MELEE = 64990;
	public static final int RANGED = 64991;
	public static final int MAGIC = 64992;
	public static final int DUMMY_MELEE = 64993;
	public static final int DUMMY_RANGED = 64994;
	public static final int DUMMY_MAGIC = 64995;
	public static final int SPEC_MELEE = 64996;
	public static final int SPEC_RANGED = 64997;
	public static final int SPEC_MAGIC = 64998;
	public static final int DUMMY_SPEC_MELEE = 64999;
	public static final int DUMMY_SPEC_RANGED = 65000;
	public static final int DUMMY_SPEC_MAGIC = 65001;

	/** Cached values. */
	private static volatile boolean dataLoaded;
	/**
	 * specDataLoaded is raised only by the six spec frames, 64996 to 65001, while dataLoaded is
	 * raised by any of the twelve; both stay false until numeric text arrives.
	 */
	private static volatile boolean specDataLoaded;
	private static volatile int melee;
	private static volatile int ranged;
	private static volatile int magic;
	private static volatile int dummyMelee;
	private static volatile int dummyRanged;
	private static volatile int dummyMagic;
	private static volatile int specMelee;
	private static volatile int specRanged;
	private static volatile int specMagic;
	private static volatile int dummySpecMelee;
	private static volatile int dummySpecRanged;
	private static volatile int dummySpecMagic;

	private MaxHitBridge() {
	}

	/**
	 * Caches the number sent to one of the max hit frames. Returns {@code true}
	 * when the id is one of those frames, even if the text is not a number.
	 */
	public static boolean applyInterfaceText(int interfaceId, String text) {
		// The twelve ids are consecutive, so this one range test admits exactly the ids the chain
		// below handles, and the final else branch only ever sees 65001.
		if (interfaceId < MELEE || interfaceId > DUMMY_SPEC_MAGIC) {
			return false;
		}
		int value;
		try {
			// Integer.parseInt throws NumberFormatException for null, empty or non-digit text such
			// as "12k", so such text leaves every value and flag untouched.
			value = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return true; // consumed, but not a number - ignore
		}
		if (interfaceId == MELEE) {
			melee = value;
		} else if (interfaceId == RANGED) {
			ranged = value;
		} else if (interfaceId == MAGIC) {
			magic = value;
		} else if (interfaceId == DUMMY_MELEE) {
			dummyMelee = value;
		} else if (interfaceId == DUMMY_RANGED) {
			dummyRanged = value;
		} else if (interfaceId == DUMMY_MAGIC) {
			dummyMagic = value;
		} else if (interfaceId == SPEC_MELEE) {
			specMelee = value;
			specDataLoaded = true;
		} else if (interfaceId == SPEC_RANGED) {
			specRanged = value;
			specDataLoaded = true;
		} else if (interfaceId == SPEC_MAGIC) {
			specMagic = value;
			specDataLoaded = true;
		} else if (interfaceId == DUMMY_SPEC_MELEE) {
			dummySpecMelee = value;
			specDataLoaded = true;
		} else if (interfaceId == DUMMY_SPEC_RANGED) {
			dummySpecRanged = value;
			specDataLoaded = true;
		} else {
			dummySpecMagic = value;
			specDataLoaded = true;
		}
		// Set after any accepted value, so a spec-only update also makes hasData true.
		dataLoaded = true;
		return true;
	}

	/**
	 * Returns all twelve values to 0 and both flags to false, so hasData reads false until the
	 * frames are written again.
	 */
	public static void reset() {
		dataLoaded = false;
		specDataLoaded = false;
		melee = ranged = magic = 0;
		dummyMelee = dummyRanged = dummyMagic = 0;
		specMelee = specRanged = specMagic = 0;
		dummySpecMelee = dummySpecRanged = dummySpecMagic = 0;
	}

	/**
	 * Tells a real 0 apart from the initial 0 the getters return before any frame text is parsed.
	 */
	public static boolean hasData() {
		return dataLoaded;
	}

	public static boolean hasSpecData() {
		return specDataLoaded;
	}

	public static int getMelee() {
		return melee;
	}

	public static int getRanged() {
		return ranged;
	}

	public static int getMagic() {
		return magic;
	}

	public static int getDummyMelee() {
		return dummyMelee;
	}

	public static int getDummyRanged() {
		return dummyRanged;
	}

	public static int getDummyMagic() {
		return dummyMagic;
	}

	public static int getSpecMelee() {
		return specMelee;
	}

	public static int getSpecRanged() {
		return specRanged;
	}

	public static int getSpecMagic() {
		return specMagic;
	}

	public static int getDummySpecMelee() {
		return dummySpecMelee;
	}

	public static int getDummySpecRanged() {
		return dummySpecRanged;
	}

	public static int getDummySpecMagic() {
		return dummySpecMagic;
	}
}
