/*
 * Writes outgoing packets into the shared client stream. Each method opens a frame with an opcode
 * through createFrame, then writes its fields in a fixed order that the reading side has to match.
 * The methods keep no state of their own and all write to Client.instance.stream, so one packet's
 * writes must not interleave with another's. clickButton and sendHighClick also append a
 * timestamped line to SentPacketLog.
 */
package com.elrilix.client.packet;

import com.elrilix.client.Client;

public class PacketSender {

    /**
     * Opens frame 185 with the flag false, unlike most methods here, then writes eight bytes: an
     * int option, then the slot and the interface id as shorts.
     */
    public static void clickButton(int interfaceId, int option, int slot) {
        Client.instance.stream.createFrame(185, false);
        Client.instance.stream.writeInt(option);
        Client.instance.stream.writeShort(slot);
        Client.instance.stream.writeShort(interfaceId);
        SentPacketLog.sentEntries.add(Client.getServerTimeAccurate() + " clicking button: " + interfaceId);

    }

    /**
     * Opens frame 0, and no fields follow the createFrame call.
     */
    public static void sendIdle() {
        Client.instance.stream.createFrame(0, true);
    }

    public static void sendSelection(int topLevelIndex) {
        Client.instance.stream.createFrame(40, true);
        Client.instance.stream.writeShort(topLevelIndex);
    }

    public static void sendCommand(String command) {
        Client.instance.stream.createFrame(60, true);
        // placeholder byte, filled in with the string's size
        Client.instance.stream.writeByte(0);
        // position - 1 points back at the placeholder byte just written, so nothing may be
        // written between these two calls.
        Client.instance.stream.writeString(command, Client.instance.stream.position - 1);
    }

    /**
     * A line typed into the chat box, as public chat: a size byte, then the text as sendCommand
     * writes it.
     */
    public static void sendPublicChat(String text) {
        Client.instance.stream.createFrame(4, true);
        Client.instance.stream.writeByte(0);
        Client.instance.stream.writeString(text, Client.instance.stream.position - 1);
    }

    /**
     * The name typed into the chat box's name prompt (packet 27), written as sendPublicChat writes.
     */
    public static void sendName(String name) {
        Client.instance.stream.createFrame(5, true);
        Client.instance.stream.writeByte(0);
        Client.instance.stream.writeString(name, Client.instance.stream.position - 1);
    }

    public static void sendChatSettings() {
        Client.instance.stream.createFrame(95, true);
        // Reads the three chat settings from client state at call time, one byte each, in public,
        // private, trade order.
        Client.instance.stream.writeByte(Client.instance.publicChatMode);
        Client.instance.stream.writeByte(Client.instance.privateChatMode);
        Client.instance.stream.writeByte(Client.instance.tradeMode);
    }

    public static void sendInterfaceAction(int topLevelIndex) {
        Client.instance.stream.createFrame(128, true);
        Client.instance.stream.writeShort(topLevelIndex);
    }

    public static void sendItemAction(int option, String item, int slot, int widgetId) {
        Client.instance.stream.createFrame(149, true);
        // placeholder byte, filled in with the size of the option and the string
        Client.instance.stream.writeByte(0);
        Client.instance.stream.writeByte(option);
        // position - 2 reaches back past the option byte to the placeholder, so the size written
        // there covers the option as well as the string; any extra write before this call would
        // shift that offset.
        Client.instance.stream.writeString(item, Client.instance.stream.position - 2);
        Client.instance.stream.writeByte(slot);
        // The payload length depends on the argument: a widgetId of -1 ends the packet after the
        // slot byte, while 0 or more adds a short.
        if (widgetId >= 0) {
            Client.instance.stream.writeShort(widgetId);
        }
    }

    public static void sendHighClick(int tab) {
        Client.instance.stream.createFrame(186, false);
        // Sends the tab as a little-endian short, low byte first; for example, 300 goes out as 44,
        // then 1.
        Client.instance.stream.writeLEShort(tab);
        SentPacketLog.sentEntries.add(Client.getServerTimeAccurate() + " high clicking: " + tab);
    }

    public static void sendWidgetAction(int option) {
        Client.instance.stream.createFrame(208, true);
        Client.instance.stream.writeInt(option);
    }

    public static void sendMouseAction(int option, int x, int y, int index, int value) {
        Client.instance.stream.createFrame(213, true);
        // The field order and the A and LE variants fix the exact bytes of frame 213, so swapping
        // two of these calls changes what is sent.
        Client.instance.stream.writeByteA(option);
        Client.instance.stream.writeByteA(x);
        Client.instance.stream.writeShortA(y);
        Client.instance.stream.writeByteA(index);
        Client.instance.stream.writeLEShortA(value);
    }

    public static void sendSpellAction(int interfaceId, int index, int value, int subIndex) {
        Client.instance.stream.createFrame(214, true);
        Client.instance.stream.writeByteA(interfaceId);
        Client.instance.stream.writeShortA(index);
        Client.instance.stream.writeByteA(value);
        Client.instance.stream.writeLEShortA(subIndex);
    }
}
