package com.elrilix.client.integration;

import com.elrilix.client.Client;

/**
 * Clue-scroll text cache for external HUD consumers.
 *
 * Text sent to the clue text frames is forwarded to {@link #applyInterfaceText}
 * and kept here, so readers never scan interfaces.
 */
public final class ClueBridge {

	/** Clue scroll interface id. */
	public static final int CLUE_INTERFACE_ID = 6965;

	/** Interface id of the first clue text line. */
	public static final int FIRST_TEXT_FRAME = 6968;

	/** Number of text frames that are tracked. */
	public static final int TEXT_LINE_COUNT = 8;

	/**
	 * Starts filled with "" and null text is stored as "", so snapshot never returns null lines.
	 */
	private static final String[] textLines = new String[TEXT_LINE_COUNT];

	static {
		for (int i = 0; i < textLines.length; i++) {
			textLines[i] = "";
		}
	}

	private ClueBridge() {
	}

	/** Only clue text frames are tracked; other ids are ignored. */
	public static void applyInterfaceText(int interfaceId, String text) {
		// Frames 6968..6975 map to indices 0..7; for example 6970 writes line 2.
		int index = interfaceId - FIRST_TEXT_FRAME;
		if (index < 0 || index >= textLines.length) {
			return;
		}
		textLines[index] = text == null ? "" : text;
	}

	/** Detached {@code [openBoolean, String[] lines]} copy. */
	public static Object[] snapshot() {
		String[] lines = new String[textLines.length];
		System.arraycopy(textLines, 0, lines, 0, textLines.length);
		// isOpen is read at snapshot time. The lines keep their last text even while the interface
		// is closed.
		return new Object[] {isOpen(), lines};
	}

	public static boolean isOpen() {
		return Client.getInterfaceDisplayed() == CLUE_INTERFACE_ID;
	}
}
