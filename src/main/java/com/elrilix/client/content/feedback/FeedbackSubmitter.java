/*
 * Sends the text of the focused input field as feedback, truncated to 250 characters, then clears
 * the field and its focus state.
 */
package com.elrilix.client.content.feedback;

import com.elrilix.client.Client;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.PacketSender;

public class FeedbackSubmitter {

    public static void submit() {
        // With no focused field or with null text it returns silently; only empty text warns the
        // player.
        if(Client.instance.inputFieldFocusOwner == null) {
            return;
        }

        if(Client.instance.inputFieldFocusOwner.text == null) {
            return;
        }

        if(Client.instance.inputFieldFocusOwner.text.length() < 1) {
            Client.instance.sendMessage("<col=ff0000>Please set a description before submitting feedback.");
            return;
        }

        Widget.interfaceCache[FeedbackInterfaceIds.submitButtonId].hidden = false;

        String reason = Client.instance.inputFieldFocusOwner.text;

        if(reason.length() > 250) {
            reason = reason.substring(0, 250);
        }

        PacketSender.sendItemAction(3, reason, 1, 0);


        // Clearing runs before lastInputFieldFocused is reset, because that index selects the
        // widget whose inputFocused flag is switched off.
        Client.instance.inputFieldFocusOwner.text = "";
        Client.textSplittedForInputField = null;
        Widget.activeInputField = -1;

        Widget.interfaceCache[Client.lastInputFieldFocused].inputFocused = false;
        Client.instance.setInputFieldFocusOwner(null);

        Client.lastInputFieldFocused = 0;
    }

}
