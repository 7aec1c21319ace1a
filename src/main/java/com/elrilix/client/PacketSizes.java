package com.elrilix.client;

/**
 * The fall-back size of each opcode the packet registry doesn't know: every entry is 0, so such
 * a packet is taken to have no body.
 */
public final class PacketSizes {

	public static final int[] sizes = new int[256];
}
