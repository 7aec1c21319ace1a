package com.elrilix.client.sound;

/**
 * Receives each decoded clip, or no clip for a failed load, matched back to its request by UUID.
 */
interface LoadListener
{
    void onLoaded(LoadedClip loadResult);
}
