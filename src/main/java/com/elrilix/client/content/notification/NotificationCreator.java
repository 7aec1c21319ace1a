/*
 * Reads three text fields (widgets 48936, 48938 and 48940) and checks that none is null or empty
 * and that their combined size fits. It then sends them in frame 147, closes the interface and
 * resets input focus.
 */
package com.elrilix.client.content.notification;

import com.elrilix.client.Client;
import com.elrilix.client.Widget;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class NotificationCreator {

	/**
	 * Returns false for every id, including 48931 after sending.
	 */
	public boolean handleButton(int buttonId) {
		switch (buttonId) {
			case 48931:
				sendNotification();
				break;
		}
		return false;
	}

	public void sendNotification() {
		if (Widget.interfaceCache[48936].text == null || Widget.interfaceCache[48938].text == null || Widget.interfaceCache[48940].text == null) {
			Client.instance.sendMessage("One of the fields are empty.");
			return;
		}

		if (Widget.interfaceCache[48936].text.isEmpty() || Widget.interfaceCache[48938].text.isEmpty() || Widget.interfaceCache[48940].text.isEmpty()) {
			Client.instance.sendMessage("One of the fields are empty.");
			return;
		}

		List<String> dataOfText = IntStream.of(48936, 48938, 48940).mapToObj(i -> Widget.interfaceCache[i].text).collect(Collectors.toList());

		int dataLength = dataOfText.stream().mapToInt(String::length).sum();
		// total adds one per field to the character count. For example, fields of 100, 100 and 50
		// characters give 253 and are rejected, and the message reports those 253.
		int total = dataLength + dataOfText.size();
		if (total > 252) {
			Client.instance.sendMessage(String.format("The maximum characters allowed is 252, you have %s.", total));
			return;
		}
		Client.instance.stream.createFrame(147, true);
		// sizeOffset records where the zero byte is written, ahead of the three strings, and is
		// passed to each writeString call.
		int sizeOffset = Client.instance.stream.position;
		Client.instance.stream.writeByte(0);
		dataOfText.forEach(s -> Client.instance.stream.writeString(s, sizeOffset));
		Client.setInterfaceDisplayed(-1);
		clearFields();
		Client.textSplittedForInputField = null;
		Widget.activeInputField = -1;
		// Uses lastInputFieldFocused before the focus owner is cleared on the next line.
		Widget.interfaceCache[Client.lastInputFieldFocused].inputFocused = false;
		Client.instance.setInputFieldFocusOwner(null);
		Client.instance.sendMessage("Your notification has been created!");
	}

	/**
	 * Sets all three fields to empty strings, which sendNotification rejects until they are filled
	 * again.
	 */
	public void clearFields() {
		Widget.interfaceCache[48936].text = "";
		Widget.interfaceCache[48938].text = "";
		Widget.interfaceCache[48940].text = "";
		Client.textSplittedForInputField = null;
	}
}
