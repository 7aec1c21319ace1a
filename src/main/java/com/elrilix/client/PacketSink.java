/*
 * Takes a packet opcode and ignores it; only same-package code constructs it.
 */
package com.elrilix.client;

public class PacketSink {
    public void handle(int packetOpcode) {
    }

    PacketSink() {
    }
}
