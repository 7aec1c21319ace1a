/*
 * Static helpers that turn raw colour values into 24-bit RGB, either through the shared Clock
 * palette or a grey ramp, and that sort integer ids into valid, selectable, special and excluded
 * groups.
 */
package com.elrilix.client.mesh;

import com.elrilix.client.Clock;

public final class ColourHelper {

	/** Marker value meaning no colour. */
	public static boolean isSentinel(final int value) {
		return value == 12345678;
	}

	/**
	 * The sentinel gives 0. With no palette, or with raw outside its indexes, the raw value itself
	 * is masked to 24 bits, so -1 becomes 0xFFFFFF.
	 */
	public static int toColour(final int raw) {
		if (isSentinel(raw)) {
			return 0;
		}
		if (Clock.palette == null || raw < 0 || raw >= Clock.palette.length) {
			return raw & 0xFFFFFF;
		}
		return Clock.palette[raw] & 0xFFFFFF;
	}

	public static float redFraction(final int color) {
		return ((color >>> 16) & 255) / 255.0f;
	}

	public static float greenFraction(final int color) {
		return ((color >>> 8) & 255) / 255.0f;
	}

	public static float blueFraction(final int color) {
		return (color & 255) / 255.0f;
	}

	public static int orDefault(final int value, final int fallback) {
		return isSentinel(value) ? fallback : value;
	}

	/**
	 * Negative ids and 154 both collapse to -1, so callers see one value for both.
	 */
	public static int validId(final int id) {
		return id < 0 || id == 154 ? -1 : id;
	}

	/**
	 * True for 51 to 677, minus the five ids that isExcluded lists.
	 */
	public static boolean isSelectable(final int id) {
		final int valid = validId(id);
		return valid > 50 && valid < 678 && !isExcluded(valid);
	}

	public static boolean isSpecial(final int id) {
		final int valid = validId(id);
		return valid == 51 || valid == 52;
	}

	public static boolean isSelectableNonSpecial(final int id) {
		return isSelectable(id) && !isSpecial(id);
	}

	public static boolean isExcluded(final int id) {
		switch (id) {
			case 56:
			case 57:
			case 59:
			case 61:
			case 62:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Only the low 7 bits count, and dividing by 128 keeps the result below 1: 0 gives 127/128 and
	 * 127 gives 0.
	 */
	public static float invertedLevel(final int raw) {
		return (127 - (raw & 127)) / 128.0f;
	}

	/**
	 * Grey applies only when level is 0 to 50 and raw is 0 to 127. Raw 0 becomes round(0.992 *
	 * 255) = 253, i.e. 0xFDFDFD. Every other case falls back to toColour.
	 */
	public static int toGrey(final int raw, final int level) {
		if (isLowLevel(level) && raw >= 0 && raw <= 127) {
			final int grey = Math.round(invertedLevel(raw) * 255.0f);
			return grey << 16 | grey << 8 | grey;
		}
		return toColour(raw);
	}

	public static int toGreyIfAllowed(final int raw, final int underlayId) {
		if (validId(underlayId) >= 0 && raw >= 0 && raw <= 127) {
			final int grey = Math.round(invertedLevel(raw) * 255.0f);
			return grey << 16 | grey << 8 | grey;
		}
		return toColour(raw);
	}

	public static boolean isLowLevel(final int id) {
		return id >= 0 && id <= 50;
	}

	public static boolean isSpecialLevel(final int id) {
		return id == 1 || id == 24;
	}

}
