/*
 * Immutable description of one sound to play: id, area flag, volume offset and a start delay in
 * milliseconds. The UUID links it to the asynchronous clip load.
 */
package com.elrilix.client.sound;

import java.util.UUID;

public class SoundRequest
{
    private final UUID uuid;
    private final int soundId;
    private final int area;
    private final int delay;
    private final int volume;
    private final long startTime;

    public SoundRequest(UUID uuid, int id, int area, int delay, int volume)
    {
        // Wall-clock time at construction; isReady measures the delay from here.
        this.startTime = System.currentTimeMillis();
        this.uuid = uuid;
        // Negative delay or id is rejected with IllegalArgumentException; volume and area are not
        // checked.
        if (delay < 0)
            throw new IllegalArgumentException("Delay cannot be less than zero.");
        if (id < 0)
            throw new IllegalArgumentException("Id cannot be less than zero.");
        this.soundId = id;
        this.area = area;
        this.delay = delay;
        this.volume = volume;
    }

    public UUID getUuid()
    {
        return uuid;
    }

    public int getSoundId()
    {
        return soundId;
    }

    public int getVolume()
    {
        return volume;
    }

    public boolean isArea()
    {
        // Any positive area marks an area sound; zero or negative is a normal sound.
        return area > 0;
    }

    public boolean isReady()
    {
        long now = System.currentTimeMillis();
        // Example: delay 600 created at time T is ready from T+600 ms onward; delay 0 is ready at
        // once.
        return now - startTime >= delay;
    }
}
