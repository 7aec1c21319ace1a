/*
 * Callable run on the sound worker's pool that closes one clip and returns its sound id, which
 * SoundWorker hands to its DisposeListener.
 */
package com.elrilix.client.sound;

import java.util.concurrent.Callable;

import javax.sound.sampled.Clip;

class ClipDisposeTask implements Callable<DisposeResult>
{
    private final int soundId;
    private final Clip clip;

    protected ClipDisposeTask(int soundId, Clip clip)
    {
        this.soundId = soundId;
        this.clip = clip;
    }

    public DisposeResult dispose() throws Exception
    {
        clip.close();
        return new DisposeResult(soundId);
    }

    @Override
    public DisposeResult call() throws Exception
    {
        return dispose();
    }
}
