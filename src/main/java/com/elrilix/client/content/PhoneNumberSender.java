/*
 * Sends the number typed into input widget 53407 to the server as a ::smsphonenumber command,
 * prefixed by the text selected in dropdown 53409, then hides the input.
 */
package com.elrilix.client.content;

import com.elrilix.client.Client;
import com.elrilix.client.Widget;

public class PhoneNumberSender {

    public static void sendPhoneNumber() {
        int inputId = 53407;
        String input = Widget.interfaceCache[inputId].text;
        // An empty box, or text starting with the placeholder (ignoring case), counts as no input.
        if (input.isEmpty() || input.toLowerCase().startsWith("enter phone")) {
            Client.instance.sendMessage("Please enter a phone number into the input box.");
        } else {
            String prefix = Widget.interfaceCache[53409].getOptionSelector().getSelectedText();
            String number = prefix + input;
            Client.instance.sendCommandPacket("::smsphonenumber " + number);
            Widget.interfaceCache[inputId].visible = false;
            Client.instance.message = "";
        }
    }
}
