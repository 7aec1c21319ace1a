package com.elrilix.client;

/**
 * Game content the client shows on its own: the map-loading notice, the level-up dialogues and the
 * vengeance runes.
 */
public final class Content {

	/**
	 * One row per level-up chat dialogue, whose interface id is in column 2. No such dialogue is
	 * known to this client's cache yet.
	 */
	public static int[][] levelUpIds2007 = new int[0][3];

	private Content() {
	}

	/**
	 * Draws the "Loading - please wait." box in the middle of the current drawing area.
	 */
	public static void loadingPleaseWait() {
		int x = Drawable.width / 2 - 90;
		int y = Drawable.height / 2 - 13;
		Drawable.fillRectAlpha(x, y, 180, 26, 0, 256);
		Drawable.drawRectOutline(x, 180, 26, 0xffffff, y);
		Client.instance.newRegularFont.drawCenteredString("Loading - please wait.", Drawable.width / 2, y + 18, true,
				0xffffff, true);
	}

	/**
	 * Called whenever the inventory or a rune container changes. No interface of this client shows
	 * the spellbook's rune counts yet, so there is nothing to refresh.
	 */
	public static void updateVengeanceRunes() {
	}

	/**
	 * Moves the bounty hunter overlay aside while the XP counter shows; nothing draws that
	 * overlay yet.
	 */
	public static void bountyHunterInterfaceOffset(boolean counterShown) {
	}

	/**
	 * Swaps Rigour with Eagle Eye in the prayer book; no prayer book is built yet.
	 */
	public static void swapRigour() {
	}

	/**
	 * Swaps Augury with Mystic Might in the prayer book; no prayer book is built yet.
	 */
	public static void swapAugury() {
	}
}
