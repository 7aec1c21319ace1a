package com.elrilix.client.mesh;

import java.util.Locale;

/** Mesh detail/smoothing policy for models and ground. */
public enum DetailLevel {

	HD,
	REGULAR,
	OFF;

	/**
	 * Parses a world graphics mode value: LOW maps to OFF, HIGH to HD and anything else to REGULAR.
	 */
	public static DetailLevel parse(final String value) {
		if (value == null || value.trim().isEmpty()) {
			return REGULAR;
		}
		final String mode = value.trim().toUpperCase(Locale.US);
		if ("LOW".equals(mode)) {
			return OFF;
		}
		if ("MEDIUM".equals(mode)) {
			return REGULAR;
		}
		return "HIGH".equals(mode) ? HD : REGULAR;
	}

	/**
	 * Returns the id if this detail level keeps it, otherwise -1.
	 */
	public int resolveId(final int underlayId) {
		final int id = ColourHelper.validId(underlayId);
		// Invalid ids become -1 before this check, so HD returns -1 for them as well.
		if (ColourHelper.isExcluded(id)) {
			return -1;
		}
		return switch (this) {
			case HD -> id;
			// REGULAR drops only selectable non-special ids, and ids 1 and 24 survive even then.
			case REGULAR -> !ColourHelper.isSelectableNonSpecial(id) || ColourHelper.isSpecialLevel(id) ? id : -1;
			// OFF keeps only ids 1 and 24.
			case OFF -> ColourHelper.isSpecialLevel(id) ? id : -1;
		};
	}

	public boolean isEnabled() {
		return this != OFF;
	}

	public boolean isHighDetail() {
		return this == HD;
	}

}
