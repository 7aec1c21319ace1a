/*
 * Holds a rectangle size, start and end times, an id array and an active flag for an event; all
 * but ids and active can be changed through setters.
 */
package com.elrilix.client;

import java.util.ArrayList;
import java.util.List;

public class TimedEvent {
    private int width;
    private int height;
    private long startTime;
    private long endTime;
    /**
     * No setter exists, so the active flag keeps its constructor value.
     */
    private boolean active;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns the stored array itself, so a caller's changes are seen by this event.
     */
    public int[] getIds() {
        return ids;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isActive() {
        return active;
    }

    private int[] ids;

    /**
     * Shared static list; nothing in this class adds to it or reads it.
     */
    public static List<TimedEvent> instances = new ArrayList<>();

    public TimedEvent(int width, int height, long startTime, int[] ids, long endTime, boolean active) {
        this.width = width;
        this.height = height;
        this.startTime = startTime;
        this.ids = ids;
        this.endTime = endTime;
        this.active = active;
    }

}
