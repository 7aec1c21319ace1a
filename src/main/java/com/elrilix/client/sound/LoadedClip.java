package com.elrilix.client.sound;

import java.util.UUID;

import javax.sound.sampled.Clip;

/**
 * Decoded clip (none for a failed load), together with the request UUID and sound id it was
 * loaded for.
 */
class LoadedClip
{
    private final UUID uuid;
    private final int soundId;
    private final Clip clip;

    LoadedClip(UUID uuid, int soundId, Clip clip)
    {
        this.uuid = uuid;
        this.soundId = soundId;
        this.clip = clip;
    }

    public UUID getUuid()
    {
        return uuid;
    }

    public int getSoundId()
    {
        return soundId;
    }

    public Clip getClip()
    {
        return clip;
    }
}
