package com.elrilix.client.startup;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * Represents a Persistable data object who has its result loading
 * asynchronously.
 * @param <T> Type of data.
 */
public class AsyncTask<T>
{
	private final Persistable<T> persistable;
	private final CompletableFuture<T> future;

	/**
	 * Instantiates an AsyncTask who begins the task immediately.
	 * @param persistable Persistable data object.
	 * @param executor ExecutorService
	 */
	public AsyncTask(final Persistable<T> persistable, final ExecutorService executor)
	{
		this.persistable = persistable;
		// Loading starts here on the executor, so creating the task already queues the work.
		// load() itself also runs on that thread.
		this.future = CompletableFuture.supplyAsync(() -> persistable.load().get(), executor);
	}

	/**
	 * Sets the persistable data from the task's result, waiting for it if needed.
	 * If the task failed, then an exception will be thrown.
	 * @throws InterruptedException
	 * @throws ExecutionException
	 */
	public void applyResult() throws InterruptedException, ExecutionException
	{
		// Blocks until the load ends. A load that threw surfaces as ExecutionException, and save
		// is then not called.
		persistable.save(future.get());
	}

	/**
	 * Determines if the task is completed.
	 * Note, the task may have completed but still failed.
	 * @return true if completed, false otherwise.
	 */
	public boolean isDone()
	{
		return future.isDone();
	}

	/**
	 * Checks if the task failed. If the task failed, true will be returned.
	 * If the task is currently being executed, will return false.
	 * If the task succeeded, will return false.
	 * @return true if failed, false otherwise.
	 */
	public boolean isFailed()
	{
		// Only a thrown exception or a cancel counts as failure. A load that returns null still
		// counts as success.
		return future.isCancelled() || future.isCompletedExceptionally();
	}

	/**
	 * Gets the Persistable data object.
	 * @return Persistable data wrapper.
	 */
	public Persistable<T> getPersistable()
	{
		return persistable;
	}
}
