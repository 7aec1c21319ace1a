/*
 * The sending-side counterpart: two log paths in the cache directory, plus a shared list that
 * PacketSender appends timestamped lines to.
 */
package com.elrilix.client.packet;

import com.elrilix.client.ClientConstants;

import java.util.ArrayList;

public class SentPacketLog {

    public static final String sentFile1 = ClientConstants.getCacheDir() + "packet_sent_1.txt";
    public static final String sentFile2 = ClientConstants.getCacheDir() + "packet_sent_2.txt";
    public static ArrayList<String> sentEntries = new ArrayList<String>();
}
