package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

/**
 * The item spawner's amount dialog at the ids ItemAmountDialog uses: the item slot 36216, the
 * button 36217 that opens the item-search popup, the name 36221 and amount 36222, Confirm 36223 and
 * Cancel 36227 (both also close the dialog), then -1, -10, remove X, +1, +10 and add X from 36230,
 * two ids apart. The root and background take the free ids below and between.
 */
public class ItemAmountScreen extends Widget {

	private static final String[] STEPS = { "-1", "-10", "-X", "+1", "+10", "+X" };
	private static final String[] STEP_TOOLTIPS = { "Remove 1", "Remove 10", "Remove X", "Add 1", "Add 10", "Add X" };

	public ItemAmountScreen(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		Widget root = addInterface(id);
		root.setChildCount(8 + STEPS.length);
		addRectangle(id + 3, 0, 0x2d2720, true, 250, 170);
		addText(id + 4, "Spawn an item", fonts, 2, 0xFFB000, true, true);
		addItemContainer(36216, 1, 1, 0, 0);
		addButton(36217, 2402, 2403, "Search items", 1, 0xFFB000, "Search");
		addText(36221, "Choose an item", fonts, 1, 0xFFFFFF, false, true);
		addText(36222, "Amount: 1", fonts, 1, 0xFFFFFF, false, true);
		addButton(36223, 2400, 2401, "Confirm", 1, 0x09FF00, "Confirm").actionType = ACTION_CLOSE;
		addButton(36227, 2400, 2401, "Cancel", 1, 0xFF0000, "Cancel").actionType = ACTION_CLOSE;
		root.setChild(0, id + 3, 131, 82);
		root.setChild(1, id + 4, 256, 88);
		root.setChild(2, 36216, 146, 108);
		root.setChild(3, 36217, 186, 113);
		root.setChild(4, 36221, 262, 108);
		root.setChild(5, 36222, 262, 124);
		root.setChild(6, 36223, 166, 214);
		root.setChild(7, 36227, 266, 214);
		for (int step = 0; step < STEPS.length; step++) {
			addButton(36230 + 2 * step, 2402, 2403, STEP_TOOLTIPS[step], 1, 0xFFB000, STEPS[step]);
			root.setChild(8 + step, 36230 + 2 * step, 146 + 75 * (step % 3), 150 + 28 * (step / 3));
		}
	}
}
