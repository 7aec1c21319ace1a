package com.elrilix.client.sound;

import javax.sound.sampled.Clip;

/**
 * A finished clip kept for its sound id until its lifetime, counted from startTime, has passed.
 */
class StoredClip
{
    private final int soundId;
    private final Clip clip;
    private final long startTime;
    private final long lifetimeNanos;

    StoredClip(int soundId, Clip clip, long startTime, long lifetimeNanos)
    {
        this.soundId = soundId;
        this.clip = clip;
        this.startTime = startTime;
        this.lifetimeNanos = lifetimeNanos;
    }

    public int getSoundId()
    {
        return soundId;
    }

    public Clip getClip()
    {
        return clip;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public boolean isExpired()
    {
        return System.nanoTime() - startTime >= lifetimeNanos;
    }
}
