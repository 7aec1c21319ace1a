/*
 * Builds a phone-number subscription screen as a root widget at the base id with nine children at
 * base + 1 to base + 9: two sprites, a close button, three texts, a number input, a send button
 * and a country-code dropdown. buildInterface adds them through the Widget factory calls and then
 * positions them in the same order, so slot k gets the widget at base + k + 1.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.dropdown.DropdownOption;

public class SmsSubscriptionInterface extends Widget {

	private int baseId;

	public SmsSubscriptionInterface(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		this.baseId = id;
		buildInterface(fonts);
	}

	public void buildInterface(Font[] fonts) {

		int xMargin = 7;
		int yMargin = 35;
		int id = getBaseId();
		int rootId = (id);
		int childId = 1;
		Widget root = Widget.addInterface(rootId);
		Widget.addSprite((rootId)+childId++, 2187);
		Widget.addTransparentSprite((rootId)+childId++, 2186, 50);
		Widget.addCloseButton((rootId)+childId++, true);
		Widget.addText((rootId)+childId++, "Riftmoor Text Subscription", fonts, 2, 0xFFB000, true);
		Widget.addText((rootId)+childId++, "Subscribe for rewards!", fonts, 2, 0xFFFFFF, true);
		Widget.addText((rootId)+childId++, 
					"Subscribe via text message to Riftmoor and you will be sent a code. \\nVerifying your phone number with the realm will reward you with a random \\nmystery box, and you will get sent a text message with a reward code \\nevery time we release a game update! \\n\\nYour phone number is private, and will never be shared or sold. \\n\\nIf you ever decide to unsubscribe from Riftmoor you can easily do this by \\ntyping ::unsubscribe",
					fonts, 1, 0xC8AA64, true);
		// the child index advances only after the input's properties are set
		Widget.addInputField(id,(rootId)+childId, 3, 3, 0xC8AA64, "Enter phone number...", 150, 23, false, true);
		Widget.interfaceCache[(rootId)+childId].backgroundColor = 0x3A3329;
		Widget.interfaceCache[(rootId)+childId].actionType = -1;
		Widget.interfaceCache[(rootId)+childId++].showPlaceholder = true;
		Widget.addButton((rootId)+childId++, 2188, 2189, "Send code", 2, 0xFFB000, "Send code");
		// Country calling codes passed to the dropdown beside the phone-number input.
		String[] toparse = new String[]{
			"+1",
			"+7",
			"+44",
			"+61"
		};
		Widget.addDropdown((rootId)+childId++, 45, false, true, 0, 0, 0xFFB000, 0, 0x4C4338, fonts, toparse,
				DropdownOption.SMS_SUB_OPTIONS);
		
		// childId has passed all nine children, so the count is 9, matching the setChild calls
		// below.
		root.setChildCount(childId-1);
		int index = 0;
		// index++ is evaluated before (rootId)+index, so each slot receives the widget one id
		// above its index.
		root.setChild(index++, (rootId)+index, xMargin+1, yMargin+2);
		root.setChild(index++, (rootId)+index, 8 + xMargin, 37 + yMargin);
		root.setChild(index++, (rootId)+index, xMargin + 468, yMargin +9);
		root.setChild(index++, (rootId)+index, 244 + xMargin, 11 + yMargin);
		root.setChild(index++, (rootId)+index, 244 + xMargin, 45 + yMargin);
		root.setChild(index++, (rootId)+index, 244 + xMargin, 70 + yMargin);
		// The input, send button and dropdown share one row: the input at (134, 255), the button
		// at (302, 253) and the dropdown at (82, 253).
		root.setChild(index++, (rootId)+index, 62 + xMargin + 65, 220 + yMargin);
		root.setChild(index++, (rootId)+index, 260 + xMargin + 35, 218 + yMargin);
		root.setChild(index++, (rootId)+index, 10 + xMargin + 65, 218 + yMargin);

	}

	/**
	 * Returns the id given to the constructor, used as the root id.
	 */
	public int getBaseId() {
		return baseId;
	}
}
