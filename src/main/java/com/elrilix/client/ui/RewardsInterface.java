/*
 * Builds a rewards screen from a root widget at the base id, a scrollable grid panel at base + 400
 * and a scrollable preset panel at base + 200. buildInterface adds five root children at base + 1
 * to base + 5, registers both panels and positions everything on the root. It then fills each
 * panel with widgets taken from the ids just above the panel. The grid uses base + 401 to base +
 * 550 and the presets use base + 201 to base + 326, so the two ranges stay apart.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

public class RewardsInterface extends Widget {

	private int baseId;
	public RewardsInterface(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		this.baseId = id;
		buildInterface(fonts);
	}

	public void buildInterface(Font[] fonts) {
		int xMargin = 8;
		int yMargin = 21;
		int id = baseId;
		int rootId = (id);
		int gridPresetId = (id) + 200;
		int panelId = (id) +400;
		int childId = 1;
		Widget root = Widget.addInterface(rootId);
		Widget.addSprite((rootId)+childId++, 1882);
		Widget.addButton((rootId)+childId++, 148, 149, "Close", 1, 0xffffff, "");
		Widget.addText((rootId)+childId++, "Rewards", fonts, 2, 0xFFB000, true);
		Widget.addText((rootId)+childId++, "", fonts, 1, 0xC8AA64, true);
		// The field is parented to root.id; the following lines reach it through childId - 1
		// because childId was post-incremented in this call.
		Widget.addInputField(root.id, (rootId)+childId++, 15, 15, 0xC8AA64, "Search...", 179, 20, false, true);
		Widget.interfaceCache[(rootId)+childId-1].borderColor = 0x312A1C;
		Widget.interfaceCache[(rootId)+childId-1].actionType = -1;
		Widget.interfaceCache[(rootId)+childId-1].showPlaceholder = true;
		
		Widget gridContainer = Widget.addInterface(panelId);
		childId++;
		
		Widget presetContainer = Widget.addInterface(gridPresetId);
		childId++;
		
		// The two panels count as children, so childId - 1 is 7, matching the seven setChild
		// calls.
		root.setChildCount(childId-1);
		int index = 0;
		root.setChild(index++, (rootId)+index, xMargin, 0 + yMargin);
		root.setChild(index++, (rootId)+index, 470 + xMargin, 9 + yMargin);
		root.setChild(index++, (rootId)+index, 248 + xMargin, 9 + yMargin);
		root.setChild(index++, (rootId)+index, 335 + xMargin, 289 + yMargin);
		root.setChild(index++, (rootId)+index, 6 + xMargin, 258 + yMargin);
		// Panels are placed by their own ids, because rootId + index would give base + 6 and base
		// + 7.
		root.setChild(index++, panelId, 6 + xMargin, 34 + yMargin);
		root.setChild(index++, gridPresetId, 192 + xMargin, 36 + yMargin);

		int gridCount = 50;
		int yScrollPos = 0;
		gridContainer.width = 162;
		gridContainer.height = 223;
		// Each grid entry is a rectangle, an item container and a text, so 50 entries need 150
		// children.
		gridContainer.scrollMax = 51 * gridCount;
		gridContainer.setChildCount(gridCount * 3);
		index = 0;
		panelId++;
		for (int i = 0; i < gridCount; i++) {
			Widget.addRectangle(panelId, 125, 0x352F26, true, 162,
					42);
			Widget.interfaceCache[panelId].toggleable = true;
			Widget.interfaceCache[panelId].setHoverOpacity(180);
			// Each rectangle names itself as its own hover target.
			Widget.interfaceCache[panelId].hoverTargetId = panelId;
			Widget.interfaceCache[panelId].secondaryColor = 0x1D1812;
			Widget.interfaceCache[panelId].borderColor = 0xFFC600;
			Widget.interfaceCache[panelId].hoverEnabled = true;
			Widget.interfaceCache[panelId].hoverColor = 0x5D5140;
			Widget.interfaceCache[panelId].selectedColor = 0xFFC600;
			gridContainer.setChild(index++, panelId++, 0, 2 + yScrollPos);
			Widget.addItemContainer(panelId, 1, 1, 0, 0);
			Widget.interfaceCache[panelId].displayOnly = true;
			Widget.interfaceCache[panelId].hideAmounts = true;
			gridContainer.setChild(index++, panelId++, 11, 7 + yScrollPos);
			Widget.addText(panelId, "", fonts, 2, 0xFFB000, true);
			gridContainer.setChild(index++, panelId++, 100, 13 + yScrollPos);
			// Entries are 43 pixels apart, so entry i starts at y 2 + 43i; entry 1 starts at 45.
			yScrollPos += 43;
		}
		
		int presetCount = 25;
		yScrollPos = 0;
		presetContainer.width = 278;
		presetContainer.height = 239;
		presetContainer.scrollMax = 50 * presetCount;
		// Each of the 25 rows uses a rectangle and four texts, plus one shared item container at
		// the end, giving 25 * 5 + 1 = 126 children.
		presetContainer.setChildCount(presetCount * 5 + 1);
		index = 0;
		gridPresetId++;
		yScrollPos = 0;
		for (int i = 0; i < presetCount; i++) {
			Widget.addRectangle(gridPresetId, 50, i % 2 == 0 ? 0x564C42 : 0x483F33, true, 278, 50);
			presetContainer.setChild(index++, gridPresetId++, 0, 0 + yScrollPos);
			
			int width = 0;
			// The four texts of a row sit 62 pixels apart at x 40, 102, 164 and 226, 35 pixels
			// below the row top.
			for(int i1 = 0; i1 < 4; i1++) {
				Widget.addText(gridPresetId, "", fonts, 0, 0xFFFFFF, true);
				presetContainer.setChild(index++, gridPresetId++, 40 + width, 35 + yScrollPos);
				width += 62;
			}
			
			yScrollPos += 50;
		}
		
		int y = 0;
		// One item container covers every row instead of one per row; it is given presetCount and
		// placed once at (25, 3) in the panel.
		Widget.addItemContainer(gridPresetId, 4, presetCount, 30, 18,
				new int[] { 11802 });
		presetContainer.setChild(index++, gridPresetId++, 25, 3 + y);
	}
}
