/*
 * Stages a queued playback moves through, starting at IDLE.
 */
package com.elrilix.client.sound;

public enum PlaybackState
{
    IDLE,
    FINDING_CLIP,
    WAITING_DELAY,
    PLAYING,
    FINISHED
}
