package com.elrilix.client.l;

/**
 * Receives a DisposeResult after a clip has been closed on the worker pool.
 */
interface DisposeListener
{
    void onDisposed(DisposeResult result);
}
