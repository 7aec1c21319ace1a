/*
 * Runs clip loads and disposals on a two-thread pool and hands finished results back to listeners.
 * Tasks are submitted through submitLoad and submitDispose; their results queue in two completion
 * services and are delivered only when run is called, on the caller's thread, not on pool threads.
 * run never blocks: it drains whatever has finished, loads first, then disposals, and leaves
 * unfinished tasks for a later call.
 */
package com.elrilix.client.sound;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class SoundWorker implements Closeable, Runnable
{
    /**
     * Both kinds of task share these two threads, so a slow decode can delay clip closing.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Separate completion services keep the two result types apart, each draining into its own
     * listener.
     */
    private final ExecutorCompletionService<LoadedClip> clipResults = new ExecutorCompletionService<>(executor);
    private final ExecutorCompletionService<DisposeResult> disposeResults = new ExecutorCompletionService<>(executor);
    private final LoadListener loadListener;
    private final DisposeListener disposeListener;

    SoundWorker(LoadListener loadListener, DisposeListener disposeListener)
    {
        this.loadListener = loadListener;
        this.disposeListener = disposeListener;
    }

    public void submitLoad(ClipLoadTask task)
    {
        clipResults.submit(task);
    }

    public void submitDispose(ClipDisposeTask task)
    {
        disposeResults.submit(task);
    }

    @Override
    public void run()
    {
        try
        {
            for (; ; )
            {
                // poll without a timeout returns null at once when no load has finished, which
                // ends this loop.
                Future<LoadedClip> result = clipResults.poll(); //continue while there's messages to read.
                if (result == null)
                {
                    break;
                }
                try
                {
                    // get does not block here because poll only returns completed futures; an
                    // exception thrown by the task arrives as ExecutionException, is printed, and
                    // that result is dropped.
                    LoadedClip clip = result.get();
                    loadListener.onLoaded(clip);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                    // The interrupt flag is restored and draining stops; undelivered results stay
                    // queued for the next run.
                    Thread.currentThread().interrupt();
                    break;
                }
                catch (ExecutionException e)
                {
                    e.printStackTrace();
                }
            }

            // A dispose submitted by onLoaded in the loop above is delivered here only if it has
            // already finished.
            for (; ; )
            {
                Future<DisposeResult> result = disposeResults.poll();
                if (result == null)
                {
                    break;
                }
                try
                {
                    DisposeResult disposeResult = result.get();
                    disposeListener.onDisposed(disposeResult);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
                catch (ExecutionException e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Throwable e)
        {
            // Catches anything a listener throws so the caller's run does not fail; the rest of
            // this drain is skipped.
            e.printStackTrace();
        }
    }

    /**
     * After close the executor rejects further submissions with RejectedExecutionException;
     * results already queued can still be drained by run.
     */
    @Override
    public void close() throws IOException
    {
        try
        {
            // Tasks already submitted still run. Waits at most two seconds for them; an
            // interruption restores the flag instead of propagating.
            executor.shutdown();
            executor.awaitTermination(2, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
