/*
 * Drives a LoaderController by being run repeatedly, and when a pass ends short of COMPLETE, swaps
 * in a controller for the failed or unfinished loads until retries run out. The executor is shared
 * with every controller and is shut down once the outcome is final, which interrupts any load
 * still running. A failure with no retries left is reported through Client.sendError.
 */
package com.elrilix.client.startup;

import com.elrilix.client.Client;

import java.io.Closeable;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryingLoader implements Closeable, Runnable 
{
	/**
	 * A 30-second limit counted from each controller's creation, so every retry gets a fresh
	 * window; it applies only when the client flag enables it.
	 */
	private static final long TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(30L);
	
	private static final Logger log = LoggerFactory.getLogger(RetryingLoader.class);
	
	private final ExecutorService executor;
	private final long startTime = System.nanoTime();
	
	private LoaderController loader;

	private LoaderState state = LoaderState.WAITING;
	
	private int retriesLeft;
	
	/**
	 * Instantiates a RetryingLoader.
	 * @param loader Controller for tasks.
	 * @param retriesLeft Number of retry attempts.
	 */
	public RetryingLoader(final ExecutorService executor, final LoaderController loader, int retriesLeft)
	{
		// Zero retries means the first pass is the only attempt.
		if(loader == null)
		{
			throw new IllegalArgumentException("Loader cannot be null.");
		}
		if(retriesLeft < 0)
		{
			throw new IllegalArgumentException("Number of retry attempts cannot be less than zero.");
		}
		this.executor = executor;
		this.loader = loader;
		this.retriesLeft = retriesLeft;
	}
	
	public RetryingLoader(final ExecutorService executor, final Collection<Persistable<?>> events, final int retries)
	{
		this(executor, new LoaderController(executor, events, TIMEOUT_NANOS), retries);
	}

	/**
	 * Meant to be called repeatedly; each call is one non-blocking poll of the current controller.
	 */
	@Override
	public void run()
	{
		if(state != LoaderState.WAITING)
		{
			//If we've already finished then we no longer need to be called anymore.
			return;
		}
		
		loader.execute();
		
		if(loader.isFinished())
		{
			LoaderResult result = loader.getState();
			
			if(result == LoaderResult.COMPLETE)
			{
				try
				{
					state = LoaderState.COMPLETE;
				}
				finally
				{
					this.close();
				}
				return;
			}
			
			log.info("{} did not complete successfully, result: {}", loader.getClass().getSimpleName(), result);
			
			//Retry the failed tasks with a new controller.
			if(--retriesLeft >= 0)
			{
				// With retriesLeft 2, failures lead to two retry controllers, so three passes in
				// all, before giving up.
				try
				{
					// Throws when no load failed or was still running at the timeout.
					this.loader = loader.createRetry();
				}
				catch(IllegalStateException ex)
				{
					ex.printStackTrace();
					this.state = LoaderState.FAILED;
					log.warn("Async task loader has more attempts but no more incomplete tasks could be found.");
				}
				finally
				{
					// On a successful retry the state stays WAITING, so the executor is kept open
					// for the new loads.
					if(this.state == LoaderState.FAILED)
					{
						this.close();
					}
				}
				return;
			}
			
			try
			{
				state = LoaderState.FAILED;
				log.warn("Async task loader controller has no more retry attempts, failed.");
				// The message lists simple class names joined by commas, e.g.
				// MidiPersistable,SecretKeyPersistable.
				if(!Client.DISABLE_HTTP && Client.instance != null)
				{
					final Collection<AsyncTask<?>> incomplete = loader.getIncompleteTasks();
	
					Client.instance.sendError(String.format("Asynchronous tasks failed. The following tasks did not complete; %s.", incomplete.stream().map(task -> task.getPersistable().getClass().getSimpleName()).collect(Collectors.joining(","))));
				}
			}
			finally
			{
				//Close it
				this.close();
			}
		}
	}
	
	@Override
	public void close()
	{
		if(executor.isTerminated() || executor.isShutdown())
		{
			return;
		}
		executor.shutdownNow();
	}
}
