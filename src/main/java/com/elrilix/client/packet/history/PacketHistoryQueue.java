package com.elrilix.client.packet.history;

import java.util.LinkedList;
import java.util.Queue;

public class PacketHistoryQueue {

    private final Queue<Object> history = new LinkedList<>();
    private final int capacity;

    public PacketHistoryQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public String toString() {
        return "PacketHistoryQueue{" +
                "history=" + history +
                ", capacity=" + capacity +
                '}';
    }
}
