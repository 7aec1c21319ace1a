/*
 * Keeps a bounded first-in first-out list of recent packets as plain objects. It can be printed
 * for inspection through toString.
 */
package com.elrilix.client.packet.history;

import java.util.LinkedList;
import java.util.Queue;

public class PacketHistoryQueue {

    /**
     * The queue is a LinkedList with no locking, so concurrent adds need outside synchronization.
     */
    private final Queue<Object> history = new LinkedList<>();
    private final int capacity;

    public PacketHistoryQueue(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Adds a packet, dropping the oldest once the queue holds its capacity.
     */
    public void add(Object packet) {
        // Once the size equals capacity, the oldest entry is removed before the new one is added.
        // For example, with capacity 3, after four adds the queue holds packets 2 to 4.
        if (history.size() == capacity) {
            history.poll();
        }
        history.offer(packet);
    }

    @Override
    public String toString() {
        // Every held packet's own toString goes into the result.
        return "PacketHistoryQueue{" +
                "history=" + history +
                ", capacity=" + capacity +
                '}';
    }
}
