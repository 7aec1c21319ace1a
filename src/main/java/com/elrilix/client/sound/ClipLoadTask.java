/*
 * Decodes a sound's raw bytes into an open Clip on the sound worker's pool. The result carries the
 * request UUID and sound id so the listener can match it back to the waiting playback.
 */
package com.elrilix.client.sound;

import java.io.ByteArrayInputStream;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

class ClipLoadTask implements Callable<LoadedClip>
{
    private final UUID uuid;
    private final int soundId;
    private final byte[] data;

    protected ClipLoadTask(UUID uuid, int soundId, byte[] data)
    {
        this.uuid = uuid;
        this.soundId = soundId;
        this.data = data;
    }

    public LoadedClip load() throws Exception
    {
        try (ByteArrayInputStream is = new ByteArrayInputStream(data))
        {
            // The audio format is detected from the bytes; an unrecognised format throws here and
            // call turns that into a result with no clip.
            try (AudioInputStream ais = AudioSystem.getAudioInputStream(is))
            {
                Clip clip = AudioSystem.getClip();
                // Opening a Clip loads the whole audio into it, so the streams can close once this
                // returns.
                clip.open(ais);
                return new LoadedClip(uuid, soundId, clip);
            }
        }
    }

    /**
     * A failed load is printed and reported with no clip, so the manager ends its playback.
     */
    @Override
    public LoadedClip call()
    {
        try
        {
            return this.load();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new LoadedClip(uuid, soundId, null);
        }
    }
}
