package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

/**
 * The notification creator at the ids NotificationCreator uses: the three fields 48936, 48938 and
 * 48940, each under its label on the id before it, and the Send button 48931.
 */
public class NotificationCreatorScreen extends Widget {

	public NotificationCreatorScreen(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		Widget root = addInterface(id);
		root.setChildCount(11);
		addSprite(id + 2, 2396);
		addText(id + 3, "Create a notification", fonts, 2, 0xFFB000, true, true);
		addCloseButton(id + 4, true);
		addButton(48931, 2397, 2398, "Send", 1, 0xFFB000, "Send");
		addText(48941, "At most 252 characters in all.", fonts, 0, 0xC8AA64, false, true);
		root.setChild(0, id + 2, 46, 7);
		root.setChild(1, id + 3, 256, 16);
		root.setChild(2, id + 4, 440, 14);
		root.setChild(3, 48931, 196, 280);
		root.setChild(4, 48941, 70, 206);
		for (int field = 0; field < 3; field++) {
			int fieldId = 48936 + 2 * field;
			addText(fieldId - 1, "Text " + (field + 1) + ":", fonts, 1, 0xFFB000, false, true);
			addInputField(fieldId, -1, 0xFFFFFF, false, 372, 24, "");
			root.setChild(5 + 2 * field, fieldId - 1, 70, 46 + 50 * field);
			root.setChild(6 + 2 * field, fieldId, 70, 62 + 50 * field);
		}
	}
}
