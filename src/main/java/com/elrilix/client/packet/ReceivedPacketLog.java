/*
 * Holds two cache-directory paths for received-packet log files and a shared ArrayList of entries,
 * which is not synchronized.
 */
package com.elrilix.client.packet;

import com.elrilix.client.ClientConstants;

import java.util.ArrayList;

public class ReceivedPacketLog {

    public static final String receivedFile1 = ClientConstants.getCacheDir() + "packet_received_1.txt";
    public static final String receivedFile2 = ClientConstants.getCacheDir() + "packet_received_2.txt";
    public static ArrayList<String> receivedEntries = new ArrayList<String>();
}
