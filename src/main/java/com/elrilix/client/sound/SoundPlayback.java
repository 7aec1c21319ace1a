/*
 * Mutable record of one queued playback: the request, its PlaybackState and the clip once one is
 * reused or loaded. The state starts at IDLE and the clip stays null until assigned.
 */
package com.elrilix.client.sound;

import javax.sound.sampled.Clip;

public class SoundPlayback
{
    private final SoundRequest request;
    private PlaybackState state = PlaybackState.IDLE;
    private Clip clip;
    private final long startTime;

    public SoundPlayback(SoundRequest request)
    {
        // Taken from System.nanoTime, so it is only meaningful compared with other nanoTime
        // values.
        startTime = System.nanoTime();
        this.request = request;
    }

    public Clip getClip()
    {
        return clip;
    }

    public void setClip(Clip clip)
    {
        this.clip = clip;
    }

    public void setState(PlaybackState state)
    {
        this.state = state;
    }

    public SoundRequest getRequest()
    {
        return request;
    }

    public PlaybackState getState()
    {
        return state;
    }
}
