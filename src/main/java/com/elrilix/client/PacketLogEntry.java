/*
 * A labelled, timestamped debug record, collected in two shared static lists.
 */
package com.elrilix.client;

import java.util.ArrayList;
import java.util.List;

public class PacketLogEntry {

	public String label;
	public long timeMillis;
	public String timeText;
	/**
	 * Milliseconds since the previous logged packet; the parser passes -1 for packet entries.
	 */
	public long duration;

	public static List<PacketLogEntry> packetLog = new ArrayList<>();

	public static List<PacketLogEntry> timingLog = new ArrayList<>();


	public PacketLogEntry(String label, long timeMillis, String timeText, long duration) {
		this.label = label;
		this.timeMillis = timeMillis;
		this.timeText = timeText;
		this.duration = duration;
	}
}
