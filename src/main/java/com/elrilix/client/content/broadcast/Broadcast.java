/*
 * Holds one broadcast message and offers static queries over the client's broadcast map. A
 * non-null entry with an id above 0 counts as active, and a broadcast matches any text that
 * contains its name, ignoring case.
 */
package com.elrilix.client.content.broadcast;

import com.elrilix.client.Client;

public class Broadcast {

    private int id;
    private String name;
    private String text;
    private int duration;
    private boolean enabled;

    public Broadcast(int id, String name, String text, int duration) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public static int countActive() {
        int count = 0;
        for (Broadcast broadcast : Client.instance.getBroadcasts().values()) {
            if (broadcast != null && broadcast.getId() > 0)
                count++;
        }
        return count;
    }

    public static boolean containsActiveText(String text) {
        for (Broadcast broadcast : Client.instance.getBroadcasts().values()) {
            if (broadcast != null && text.toLowerCase().contains(broadcast.getName().toLowerCase())) {
                if (broadcast.getId() > 0)
                    return true;
            }
        }
        return false;
    }

    public static int findMatchingIndex(String text) {
        // Counts down from 5 once per map entry, nulls included, and returns the counter at the
        // first active match. A match at the second entry returns 3; with no match the result is 5
        // minus the entry count.
        int index = 5;
        for (Broadcast broadcast : Client.instance.getBroadcasts().values()) {
            index--;
            if (broadcast == null)
                continue;
            if (broadcast.getId() > 0) {
                if (text.toLowerCase().contains(broadcast.getName().toLowerCase()))
                    return index;
            }
        }
        return index;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
