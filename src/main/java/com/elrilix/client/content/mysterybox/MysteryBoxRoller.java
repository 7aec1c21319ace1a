/*
 * Animates a mystery-box reel. openMysteryBox finds the box by id and calls startRoll. startRoll
 * fills reel widget 39152 with random entries, puts the winner in slot 35 and resets scrolling.
 * Each tickRoll call then scrolls widgets 39151 and 39152 together in slowing phases and clears
 * rolling at the end. All state is held in static fields.
 */
package com.elrilix.client.content.mysterybox;

import com.elrilix.client.Client;
import com.elrilix.client.GroundItem;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.Widget;
import com.elrilix.client.content.xml.XmlLoader;
import com.elrilix.client.content.xml.impl.MysteryBoxes;

import java.util.ArrayList;

public class MysteryBoxRoller {

	public static int winningItemId = 1;
	public static int winningAmount = 1;
	public static float rollSpeed;
	public static boolean rolling;

	public static int startTick = 0;
	public static MysteryBoxes.Box box = null;

	public static void openMysteryBox(int lastOpenedMboxId, int itemId, int amount, String itemName) {
		// If no loaded box has this id, nothing happens and Client.lastOpenedMboxId is left
		// unchanged.
		for (MysteryBoxes.Box box : XmlLoader.boxes) {
			if (lastOpenedMboxId == box.getBoxId()) {
				Client.lastOpenedMboxId = lastOpenedMboxId;
				MysteryBoxRoller.startRoll(box, itemId, amount);
				break;
			}
		}
	}

	/**
	 * Unlisted colors map to 2382. A null color throws NullPointerException from the string
	 * switch.
	 */
	private static int colorToSpriteId(String color) {
		switch (color) {
			case "red":
				return 1293;
			case "yellow":
				return 813;
			case "purple":
				return 812;
		}
		return 2382;
	}

	public static void startRoll(MysteryBoxes.Box box, int winningItemId, int winningAmount) {
		MysteryBoxRoller.box = box;
		MysteryBoxRoller.winningItemId = winningItemId;
		MysteryBoxRoller.winningAmount = winningAmount;
		// startTick shifts where tickRoll stops, so the reel halts at a slightly different
		// position on each roll.
		startTick = MiscUtils.randomBelow(44);
		try {
			Widget reel = Widget.interfaceCache[39152];
			int spriteId = -1;
			// Fills up to 300 slots, stopping early at the reel's own length. The entry list is
			// rebuilt for every slot, and spriteId ends with the color of the last table holding
			// the winning item.
			for (int index = 0; index < 300 && index != reel.inventoryItemIds.length; index++) {
				ArrayList<RollEntry> entries = new ArrayList<>();
				for (MysteryBoxes.Table table : box.getTables()) {
					for (GroundItem groundItem : table.getItems()) {
						entries.add(new RollEntry(groundItem, colorToSpriteId(table.getColor())));
						if (winningItemId == groundItem.itemId) {
							spriteId = colorToSpriteId(table.getColor());
						}
					}
				}
				// Picks uniformly over all items of all tables, so a table with more items shows
				// up more often.
				RollEntry entry = entries.get(MiscUtils.randomBelow(entries.size()));
				if (entry != null) {
					reel.inventoryItemIds[index] = entry.getItem().itemId + 1;
					reel.inventoryAmounts[index] = entry.getItem().amount;
					reel.inventorySprites[index] = entry.getSpriteId();
				}
			}
			// Slot 35 always holds the winner, whatever was drawn there. If no table contains it,
			// its sprite stays -1.
			reel.inventoryItemIds[35] = winningItemId + 1;
			reel.inventoryAmounts[35] = winningAmount;
			reel.inventorySprites[35] = spriteId;

			rollSpeed = 1;
			reel.hidden = false;
			Widget.interfaceCache[39151].scrollPosition = 0;
			Widget.interfaceCache[39152].scrollPosition = 0;
			rolling = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void tickRoll() {
		Widget w1 = Widget.interfaceCache[39151];
		Widget w2 = Widget.interfaceCache[39152];
		// With startTick 0, start is 107. The reel falls 25 per call down to -893, then by speed
		// down to -1293 (+0.05 rollSpeed), -1593 (+0.09) and -1806 (+0.5), where rolling stops.
		// The checks run in sequence, so one call can step through more than one phase.
		int start = 107 - startTick;
		if (w1.scrollPosition >= -1000 + start) {
			w1.scrollPosition -= 25;
			w2.scrollPosition -= 25;
		}
		// Speed shrinks as rollSpeed grows; for example, rollSpeed 2 gives 12. It is floored at 1,
		// so the reel keeps moving until it reaches the end.
		int speed = (int) (25f / rollSpeed);
		if (speed <= 0) {
			speed = 1;
		}
		if (w1.scrollPosition >= -1400 + start && w1.scrollPosition <= -1001 + start) {
			w1.scrollPosition -= speed;
			w2.scrollPosition -= speed;
			rollSpeed += 0.05f;
		}
		if (w1.scrollPosition >= -1700 + start && w1.scrollPosition <= -1401 + start) {
			w1.scrollPosition -= speed;
			w2.scrollPosition -= speed;
			rollSpeed += 0.09f;
		}
		if (w1.scrollPosition >= -1913 + start && w1.scrollPosition <= -1701 + start) {
			w1.scrollPosition -= speed;
			w2.scrollPosition -= speed;
			rollSpeed += 0.5f;
		}
		if (w1.scrollPosition <= -1913 + start) {
			rolling = false;
		}
	}

	public static class RollEntry {
		private GroundItem item;
		private int spriteId;

		public RollEntry(GroundItem item, int spriteId) {
			this.item = item;
			this.spriteId = spriteId;
		}

		public GroundItem getItem() {
			return this.item;
		}

		public int getSpriteId() {
			return this.spriteId;
		}

	}
}
