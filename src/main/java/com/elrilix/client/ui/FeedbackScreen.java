package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.content.feedback.FeedbackInterfaceIds;

/**
 * The feedback screen at FeedbackInterfaceIds.panelId: the header, the text box and the button that
 * FeedbackSubmitter sends the text box's text for, and the line it shows once sent.
 */
public class FeedbackScreen extends Widget {

	public FeedbackScreen(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		Widget root = addInterface(id);
		root.setChildCount(7);
		addSprite(id + 1, 2396);
		addCloseButton(id + 2, true);
		addText(id + 3, "Describe what you found or would like changed:", fonts, 1, 0xFFB000, false, true);
		addText(FeedbackInterfaceIds.headerId, "Feedback", fonts, 2, 0xFFB000, true, true);
		addInputField(FeedbackInterfaceIds.textBoxId, -1, 0xFFFFFF, false, 372, 24, "");
		addButton(FeedbackInterfaceIds.buttonId, 2397, 2398, "Submit", 1, 0xFFB000, "Submit");
		addText(FeedbackInterfaceIds.submitButtonId, "Thank you, your feedback was sent.", fonts, 1, 0x09FF00, false, true).hidden = true;
		root.setChild(0, id + 1, 46, 7);
		root.setChild(1, id + 2, 440, 14);
		root.setChild(2, FeedbackInterfaceIds.headerId, 256, 16);
		root.setChild(3, id + 3, 70, 50);
		root.setChild(4, FeedbackInterfaceIds.textBoxId, 70, 70);
		root.setChild(5, FeedbackInterfaceIds.submitButtonId, 70, 110);
		root.setChild(6, FeedbackInterfaceIds.buttonId, 196, 280);
	}
}
