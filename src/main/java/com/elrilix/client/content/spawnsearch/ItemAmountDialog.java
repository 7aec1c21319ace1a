/*
 * Drives the amount dialog for a chosen item. Buttons adjust a static amount kept between 1 and
 * Integer.MAX_VALUE, open a chat amount prompt, or send the item id and amount in frame 146 as
 * four ints. refreshAmountText redraws the label, name and slot, and cancelAmountInput closes this
 * dialog and resets SpawnSearchPanel state.
 */
package com.elrilix.client.content.spawnsearch;

import com.elrilix.client.Client;
import com.elrilix.client.ItemDefinition;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.Widget;

public class ItemAmountDialog {

	public static boolean amountOpen = false;
	public static int selectedItemId = -1;
	public static int amount = 1;

	public static void refreshAmountText() {
		// With no item selected (-1 or 0), the widgets are left as they are.
		if (selectedItemId <= 0) {
			return;
		}
		ItemDefinition itemDef = ItemDefinition.getDefinition(selectedItemId);
		Widget.interfaceCache[36222].text = "Amount: " + MiscUtils.formatWithCommas(amount);
		if (itemDef == null) {
			Widget.interfaceCache[36221].text = "Invalid Item";
		} else {
			Widget.interfaceCache[36221].text = itemDef.name;
			// Slot ids are stored plus one, so item 995 is written as 996. The slot is updated
			// only for a known item, while the amount label is updated always.
			Widget.interfaceCache[36216].inventoryItemIds[0] = selectedItemId + 1;
			Widget.interfaceCache[36216].inventoryAmounts[0] = amount;
		}
	}

	public static boolean handleButton(int id) {
		if (id == 36217) {
			ItemSearchPopup.query = "";
			ItemSearchPopup.search("");
			amountOpen = true;
			return true;
		}
		if (id == 36230) {
			decreaseAmount(1);
		}
		if (id == 36232) {
			decreaseAmount(10);
		}
		if (id == 36234) {
			openAmountPrompt(5, false);
		}
		if (id == 36236) {
			increaseAmount(1);
		}
		if (id == 36238) {
			increaseAmount(10);
		}
		if (id == 36240) {
			openAmountPrompt(4, true);
		}
		// This range also covers 36234, which opens a prompt, so the label is refreshed then too.
		if (id >= 36230 && id <= 36238) {
			refreshAmountText();
		}
		if (id == 36227) {
			cancelAmountInput();
		}
		// Sends before cancelling, so the packet carries the current selection. handleButton
		// returns false for every id except 36217.
		if (id == 36223) {
			sendAmount(selectedItemId, amount);
			cancelAmountInput();
		}
		return false;
	}

	public static void increaseAmount(int by) {
		if (amount >= Integer.MAX_VALUE) {
			Client.instance.sendMessage("You have already added the maximum amount.");
			return;
		}
		// Widening to long avoids overflow: 2,147,483,640 plus 10 is capped at Integer.MAX_VALUE
		// instead of wrapping to a negative number.
		if (((long) amount + by) >= Integer.MAX_VALUE) {
			amount = Integer.MAX_VALUE;
		} else {
			amount += by;
		}
	}

	public static void decreaseAmount(int by) {
		if (amount <= 1) {
			Client.instance.sendMessage("The amount is already under 1.");
			return;
		}
		// Subtracting 10 from 5 gives -5, which is raised to 1.
		amount -= by;
		if (amount <= 0) {
			amount = 1;
		}
	}

	public static void openAmountPrompt(int inputDialogState, boolean add) {
		Client.setMessagePromptRaised(false, false);
		Client.inputDialogState = inputDialogState;
		Client.instance.amountOrNameInput = "";
		Client.setUpdateChatAreaPending(true);
		Client.enterAmountText = "How many do you want to " + (add ? "add" : "remove") + "?";
	}

	public static void sendAmount(int itemId, int quantity) {
		sendAmountPacket(itemId, quantity, 0, 0);
	}

	public static void sendAmountPacket(int first, int second, int third, int fourth) {
		Client.instance.stream.createFrame(146, true);
		Client.instance.stream.writeInt(first);
		Client.instance.stream.writeInt(second);
		Client.instance.stream.writeInt(third);
		Client.instance.stream.writeInt(fourth);
	}

	/**
	 * Each open flag is checked on its own, so one call closes both the search panel and the
	 * amount dialog when both are open.
	 */
	public static void cancelAmountInput() {
		if (SpawnSearchPanel.isOpen) {
			SpawnSearchPanel.isOpen = false;
			Client.setMessagePromptRaised(false, false);
			Client.setUpdateChatAreaPending(true);
			Client.timeUpdateChatSentTimesLeft = 2;
			SpawnSearchPanel.resultCount = 0;
			SpawnSearchPanel.query = "";
		}
		if (amountOpen) {
			amountOpen = false;
			Client.setMessagePromptRaised(false, false);
			Client.setUpdateChatAreaPending(true);
			Client.timeUpdateChatSentTimesLeft = 2;
		}
	}
}
