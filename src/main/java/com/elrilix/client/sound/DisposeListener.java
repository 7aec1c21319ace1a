/*
 * Callback SoundWorker invokes on the thread calling run for each completed disposal.
 */
package com.elrilix.client.sound;

interface DisposeListener
{
    void onDisposed(DisposeResult result);
}
