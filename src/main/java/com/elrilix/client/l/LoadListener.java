package com.elrilix.client.l;

/**
 * Receives each successfully decoded clip, which is matched back to its request by UUID.
 */
interface LoadListener
{
    void onLoaded(LoadedClip loadResult);
}
