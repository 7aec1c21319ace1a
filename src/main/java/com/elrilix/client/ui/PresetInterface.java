/*
 * Builds a preset screen from a root widget at the base id with 47 children at base + 1 to base +
 * 47, a hidden overlay interface at base + 50 and a scrollable preset list at base + 75.
 * buildInterface registers every child through the Widget factory calls, adjusting some through
 * Widget.interfaceCache right after creation. It then sets the root child count and positions the
 * children in the order they were added. The overlay and the list take their own children from the
 * ids just above them, so root children must stay below base + 50 and overlay children below base
 * + 75.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

public class PresetInterface extends Widget {

	private int baseId;
	public PresetInterface(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		this.baseId = id;
		buildInterface(fonts);
	}

	public void buildInterface(Font[] fonts) {
		int xMargin = 7;
		int yMargin = 17;
		int id = getBaseId();
		int rootId = (id);
		int scrollerId = (id) + 50;
		int presetListId = (id) + 75;
		int childId = 1;
		Widget root = Widget.addInterface(rootId);
		Widget.addSprite((rootId)+childId++, 2042);
		Widget.addButton((rootId)+childId++, 1765, 1766, "Close interface", 1, 0xFFB000, "");
		Widget.addText((rootId)+childId++, "Presets", fonts, 2, 0xFFB000, true);

		Widget.addButton((rootId)+childId++, 2043, 2044, "Send Preset", 1, 0xFFB000, "Send");
		// childId was post-incremented inside the addButton call, so childId - 1 points back at
		// the button just added; every interfaceCache tweak below uses the same pattern.
		Widget.interfaceCache[(rootId)+childId-1].textOffsetX += 5;

		Widget.addButton((rootId)+childId++, 2047, 2048, "Write Preset", 1, 0xFFB000, "Write");
		Widget.interfaceCache[(rootId)+childId-1].textOffsetX += 5;

		Widget.addButton((rootId)+childId++, 2045, 2046, "Load Preset", 1, 0xFFB000, "Load Preset");

		Widget.interfaceCache[(rootId)+childId-1].textOffsetX += 10;

		int lockableItems = 15;
		// Adds 15 sprites at base + 7 to base + 21, all starting hidden and drawn as overlays;
		// they are positioned by the setChild calls for slots 6 to 20.
		for(int i = 0; i < lockableItems; i++) {
			addSprite((rootId)+childId++, 2060);
			Widget.interfaceCache[(rootId)+childId-1].hidden = true;
			Widget.interfaceCache[(rootId)+childId-1].overlay = true;
		}
		
		Widget.addItemContainer((rootId)+childId++, 4, 7, 4, 4, new int[] {1050});
		addItemContainer((rootId)+childId++, 3, 5, 9, 7, new int[] { 11802});
		// move the slots of this container into the preset layout
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetX[0] += 41;
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetY[4] += 41;
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetY[9] += 41;
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetY[7] += 41;
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetY[10] += 41;
		
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetX[1] -= 41;
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetY[1] += 41;
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetX[2] -= 41;
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetY[2] += 41;
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetX[12] += 82;
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetX[13] += 41;
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetY[13] -= 117;
		// Slots 3 and 5 get an absolute y of 42 instead of a shift; every other change here moves
		// a slot by a multiple of 41 pixels.
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetY[3] = 42;
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetY[5] = 42;
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetX[14] -= 82;
		// Index 14 is the highest one touched, so this container's offset arrays must hold at
		// least 15 entries.
		Widget.interfaceCache[(rootId)+childId-1].slotOffsetY[14] -= 156;

		Widget.addText((rootId)+childId++, "---", fonts, 2, 0xF2EB5E, true);

		String[] skills = new String[] {"Hitpoints", "Attack", "Strength",
				"Defence", "Ranged", "Magic", "Prayer" };
		
		// Three passes over the seven skills add two text columns and one action box per skill, at
		// base + 25 to base + 31, base + 32 to base + 38 and base + 39 to base + 45; the setChild
		// loops below follow the same order.
		for(String skill : skills) {
			Widget.addText((rootId)+childId++, "--", fonts, 0, 0xF2EB5E, true);
		}
		for(String skill : skills) {
			Widget.addText((rootId)+childId++, "--", fonts, 0, 0xF2EB5E, true);
		}

		for(String skill : skills) {
			addActionBox((rootId)+childId++, -1, "", 60, 27, "Set Level", 5);
		}
		
		Widget.addButton((rootId)+childId++, 2056, 2057, "Change Spellbook", 1, 0xFFB000, "Modern");
		Widget.interfaceCache[(rootId)+childId-1].textOffsetX += 10;
		
		Widget.addButton((rootId)+childId++, 2058, 2059, "Change Prayerbook", 1, 0xFFB000, "Regular");
		Widget.interfaceCache[(rootId)+childId-1].textOffsetX += 10;
		
		Widget container = Widget.addInterface(scrollerId);
		// Both sub-interfaces count as root children, bringing childId - 1 to 49, the number of
		// setChild calls that follow.
		childId++;
		Widget presetList = Widget.addInterface(presetListId);
		childId++;

		root.setChildCount(childId - 1);
		int index = 0;
		// index++ is evaluated before (rootId)+index, so slot k gets the widget at rootId + k + 1.
		root.setChild(index++, (rootId)+index, xMargin, 2 + yMargin);
		root.setChild(index++, (rootId)+index, xMargin + 248+219, yMargin +9);
		root.setChild(index++, (rootId)+index, xMargin + 248, 11 + yMargin);
		root.setChild(index++, (rootId)+index, xMargin + 225, yMargin +243);
		root.setChild(index++, (rootId)+index, xMargin + 289, yMargin +243);
		root.setChild(index++, (rootId)+index, xMargin + 225, yMargin +260);
		root.setChild(index++, (rootId)+index, xMargin + 271, yMargin +39);
		root.setChild(index++, (rootId)+index, xMargin + 230, yMargin +78);
		root.setChild(index++, (rootId)+index, xMargin + 271, yMargin +78);
		root.setChild(index++, (rootId)+index, xMargin + 230, yMargin +117);
		root.setChild(index++, (rootId)+index, xMargin + 271, yMargin +117);
		root.setChild(index++, (rootId)+index, xMargin + 312, yMargin +117);
		root.setChild(index++, (rootId)+index, xMargin + 271, yMargin +156);
		root.setChild(index++, (rootId)+index, xMargin + 230, yMargin +195);
		root.setChild(index++, (rootId)+index, xMargin + 271, yMargin +195);
		root.setChild(index++, (rootId)+index, xMargin + 312, yMargin +195);
		root.setChild(index++, (rootId)+index, xMargin + 312, yMargin +78);
		root.setChild(index++, (rootId)+index, xMargin + 230, yMargin +39);
		root.setChild(index++, (rootId)+index, xMargin + 312, yMargin +39);
		root.setChild(index++, (rootId)+index, xMargin + 152, yMargin +275);
		root.setChild(index++, (rootId)+index, xMargin + 192, yMargin +275);
		root.setChild(index++, (rootId)+index, xMargin + 77, yMargin +37);
		root.setChild(index++, (rootId)+index, xMargin + 231, yMargin +39);
		root.setChild(index++, (rootId)+index, xMargin + 48, yMargin +266);
		int levelIndex = 0;
		for (int i = 0; i < skills.length; i++) {
			// Skill rows are 31 pixels apart; for the third skill (levelIndex 2) the first text
			// sits at y 17 + 42 + 62 = 121.
			root.setChild(index++, (rootId)+index, xMargin + 43, yMargin +42 + 31 * levelIndex);
			levelIndex++;
		}
		levelIndex = 0;
		for (int i = 0; i < skills.length; i++) {
			root.setChild(index++, (rootId)+index, xMargin + 59, yMargin +53 + 31 * levelIndex);
			levelIndex++;
		}
		levelIndex = 0;
		for (int i = 0; i < skills.length; i++) {
			root.setChild(index++, (rootId)+index, xMargin + 9,  yMargin +  35 + 31 * levelIndex);
			levelIndex++;
		}
		root.setChild(index++, (rootId)+index, xMargin + 359, yMargin +36);
		root.setChild(index++, (rootId)+index, xMargin + 359, yMargin +36+27);
		// The last two slots name the list and the overlay by their own ids, because rootId +
		// index would give base + 48 and base + 49, which are not the ids of these interfaces.
		root.setChild(index++, (presetListId), xMargin + 357, yMargin +63+27);
		root.setChild(index++, (scrollerId), xMargin,  yMargin);

		container.setChildCount(2);
		int index2 = 0;
		// Overlay children start one id above the overlay: a 349 by 254 rectangle at base + 51 and
		// the Create Preset button at base + 52; the whole overlay starts hidden.
		scrollerId++;
		container.hidden = true;
		addRectangle(scrollerId, 110, 0x000000, true, 349,
				254);
		Widget.interfaceCache[scrollerId].actionType = 110;
		container.setChild(index2++, scrollerId++, 5, 34);
		Widget.addButton(scrollerId, 2049, 2050, "Select", 1, 0xFFB000, "Create Preset");
		container.setChild(index2++, scrollerId++, 90, 145);

		// 24 rows of 25 pixels give a scroll height of 600, and each row holds a rectangle and a
		// label, hence 48 children.
		int presetCount = 24;
		int yScrollPos = 0;
		presetList.width = 115;
		presetList.height = 198;
		presetList.scrollMax = 25 * presetCount;
		presetList.setChildCount(presetCount * 2);
		index2 = 0;
		presetListId++;
		// Preset i uses base + 76 + 2i for its rectangle and base + 77 + 2i for its label; for i =
		// 0 that is base + 76 and base + 77, labelled Empty Preset 1 because the label adds one to
		// i.
		for (int i = 0; i < presetCount; i++) {
			Widget.addClickableRectangle(presetListId, 0, 0x363024, true, 111,
					23, "Select");
			Widget.interfaceCache[presetListId].hoverEnabled = true;
			Widget.interfaceCache[presetListId].hoverColor = 0x716451;
			Widget.interfaceCache[presetListId].selectedHoverColor = 0x423B2C;
			Widget.interfaceCache[presetListId].selectedColor = 0x928169;
			Widget.interfaceCache[presetListId].borderColor = 0x423B2C;
			presetList.setChild(index2++, presetListId++, 3, 0 + yScrollPos);
			Widget.addText(presetListId, "Empty Preset " + (i+1), fonts, 0, 0xC8AA64, false, true);
			presetList.setChild(index2++, presetListId++, 7, 6 + yScrollPos);
			yScrollPos += 25;
		}
	}

	/**
	 * Returns the id given to the constructor, which buildInterface uses as the root id.
	 */
	public int getBaseId() {
		return baseId;
	}
}
