/*
 * Carries the sound id of a closed clip back through DisposeListener.
 */
package com.elrilix.client.sound;

class DisposeResult
{
    private final int soundId;

    DisposeResult(int soundId)
    {
        this.soundId = soundId;
    }
}
