package com.elrilix.client.integration;

import com.elrilix.client.Client;

/**
 * PvP statistics cache for external HUD consumers.
 *
 * Text sent to the PvP tab lines is forwarded to
 * {@link #applyInterfaceText(int, String)}, which caches the parsed values so
 * readers never walk interfaces.
 *
 * Kills, deaths and the K/D ratio are also pushed back to the overlay widgets
 * (ids 14251-14253) via {@code sendFrame126}.
 *
 * Numbers are cached as {@code int}; the K/D ratio keeps the cleaned string.
 */
public final class PvpStatisticsBridge {

	// ---------------------------------------------------------------------
	// Interface ids.
	// ---------------------------------------------------------------------
	public static final int INFORMATION_TAB_START = 23031;
	/** PvP tab stat text frames that are cached. */
	public static final int KILLS = 23050;
	public static final int DEATHS = 23051;
	public static final int KDR = 23052;
	public static final int MELEE_MAIN_KILLS = 23053;
	public static final int HYBRID_KILLS = 23054;
	public static final int BERSERKER_PURE_KILLS = 23055;
	public static final int PURE_KILLS = 23056;
	public static final int RANGED_TANK_KILLS = 23057;
	public static final int F2P_KILLS = 23058;
	public static final int CURRENT_KILLSTREAK = 23059;
	public static final int HIGHEST_KILLSTREAK = 23060;
	public static final int SAFE_KILLS = 23061;
	public static final int SAFE_DEATHS = 23062;

	/** First overlay widget id of the push-back. */
	public static final int OVERLAY_KILLS = 14251;

	/** Overlay-widget label prefixes in {@code {kills, deaths, kdr}} order. */
	private static final String[] labels = {"Kills: ", "Deaths: ", "K/D Ratio: "};

	/** Cached values. */
	private static volatile boolean dataLoaded;

	private static volatile int kills, deaths;
	private static volatile String kdr = "0";
	private static volatile int meleeMainKills, hybridKills, berserkerPureKills;
	private static volatile int pureKills, rangedTankKills, f2pKills;
	private static volatile int currentKillstreak, highestKillstreak;
	private static volatile int safeKills, safeDeaths;

	private PvpStatisticsBridge() {
	}

	/**
	 * Parses the cleaned text into the caches and pushes kills, deaths and
	 * the K/D ratio to the overlay widgets. No-op for any frame id outside
	 * the monitored range.
	 */
	public static void applyInterfaceText(int interfaceId, String text) {
		// Frames 23050..23062 are contiguous. The overlay ids 14251..14253 lie outside this range,
		// so overlay text passed back here is ignored.
		if (interfaceId < KILLS || interfaceId > SAFE_DEATHS) {
			return;
		}
		String cleaned = cleanValue(text);
		switch (interfaceId) {
			case KILLS:
				kills = parseCount(cleaned);
				// Only the kills frame sets dataLoaded. Other frames update their values without
				// it.
				dataLoaded = true;
				sendOverlay(0, cleaned);
				break;
			case DEATHS:
				deaths = parseCount(cleaned);
				sendOverlay(1, cleaned);
				break;
			case KDR:
				// The ratio is kept as cleaned text, such as "1.50", and is never parsed.
				kdr = cleaned;
				sendOverlay(2, cleaned);
				break;
			case MELEE_MAIN_KILLS:
				meleeMainKills = parseCount(cleaned);
				break;
			case HYBRID_KILLS:
				hybridKills = parseCount(cleaned);
				break;
			case BERSERKER_PURE_KILLS:
				berserkerPureKills = parseCount(cleaned);
				break;
			case PURE_KILLS:
				pureKills = parseCount(cleaned);
				break;
			case RANGED_TANK_KILLS:
				rangedTankKills = parseCount(cleaned);
				break;
			case F2P_KILLS:
				f2pKills = parseCount(cleaned);
				break;
			case CURRENT_KILLSTREAK:
				currentKillstreak = parseCount(cleaned);
				break;
			case HIGHEST_KILLSTREAK:
				highestKillstreak = parseCount(cleaned);
				break;
			case SAFE_KILLS:
				safeKills = parseCount(cleaned);
				break;
			case SAFE_DEATHS:
				safeDeaths = parseCount(cleaned);
				break;
			default:
				break;
		}
	}

	public static void reset() {
		dataLoaded = false;
		kills = deaths = 0;
		kdr = "0";
		meleeMainKills = hybridKills = berserkerPureKills = 0;
		pureKills = rangedTankKills = f2pKills = 0;
		currentKillstreak = highestKillstreak = 0;
		safeKills = safeDeaths = 0;
	}

	public static boolean hasData() {
		return dataLoaded;
	}

	public static int getKills() {
		return kills;
	}

	public static int getDeaths() {
		return deaths;
	}

	public static String getKdr() {
		return kdr;
	}

	public static int getMeleeMainKills() {
		return meleeMainKills;
	}

	public static int getHybridKills() {
		return hybridKills;
	}

	public static int getBerserkerPureKills() {
		return berserkerPureKills;
	}

	public static int getPureKills() {
		return pureKills;
	}

	public static int getRangedTankKills() {
		return rangedTankKills;
	}

	public static int getF2pKills() {
		return f2pKills;
	}

	public static int getCurrentKillstreak() {
		return currentKillstreak;
	}

	public static int getHighestKillstreak() {
		return highestKillstreak;
	}

	public static int getSafeKills() {
		return safeKills;
	}

	public static int getSafeDeaths() {
		return safeDeaths;
	}

	// ---------------------------------------------------------------------
	// Parsing + overlay push-back.
	// ---------------------------------------------------------------------

	/**
	 * Strips image tags, colour tags and {@code @xxx@} colour codes from a
	 * displayed stat string and keeps the text after the last colon.
	 * Null, empty or blank results collapse to {@code "0"}.
	 */
	static String cleanValue(String raw) {
		if (raw == null || raw.isEmpty()) return "0";
		// Example: "<col=ff0000>Kills:</col> 1,234" becomes "Kills: 1,234" once the tags are
		// removed.
		String cleaned = raw.replaceAll("<img=\\d+>", "")
		   .replaceAll("</?col(?:=[0-9a-fA-F]+)?>", "")
		   .replaceAll("@[A-Za-z0-9]{3}@", "")
		   .trim();
		// Only the text after the last colon survives, so "Kills: 1,234" gives "1,234". Text with
		// no colon is kept whole.
		int colon = cleaned.lastIndexOf(':');
		if (colon >= 0) {
			cleaned = cleaned.substring(colon + 1);
		}
		cleaned = cleaned.trim();
		return cleaned.isEmpty() ? "0" : cleaned;
	}

	private static int parseCount(String v) {
		try {
			// Commas are dropped before parsing, so "1,234" gives 1234. Other unparseable text,
			// such as "1.5", gives 0.
			return Integer.parseInt(v.replace(",", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The index selects both label and widget: index 1 writes "Deaths: 12" to 14252. The pushed
	 * value is the cleaned text, commas included.
	 */
	private static void sendOverlay(int index, String value) {
		if (Client.instance == null || index < 0 || index >= labels.length) {
			return;
		}
		Client.instance.sendFrame126(labels[index] + value, OVERLAY_KILLS + index);
	}
}
