package com.elrilix.client.startup;

import com.elrilix.client.Client;
import com.elrilix.client.ClientFlags;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller for loading events and retrying them if they failed.
 */
public class LoaderController implements Closeable
{
    private static final Logger log = LoggerFactory.getLogger(LoaderController.class);

    private final ExecutorService executor;
    
    /**
     * tasks holds the persistables. asyncTasks holds one running load per persistable.
     */
    private final Collection<Persistable<?>> tasks;
    private final Collection<AsyncTask<?>> asyncTasks;

    private final long startTime = System.nanoTime();
    private final long timeoutNanos;

    private LoaderResult state = LoaderResult.WAITING;
    
    /** 
     * Creates a new loader controller.
     * @param tasks Collection of events
     */
    private LoaderController(ExecutorService executor, Collection<Persistable<?>> tasks, Collection<AsyncTask<?>> asyncTasks, long timeoutNanos)
    {
        // Empty input is rejected, so the asyncTasks.isEmpty branch in execute cannot be reached
        // through these constructors.
        if(tasks.isEmpty())
        {
            throw new IllegalArgumentException("Tasks is empty.");
        }
        this.executor = executor;
        this.tasks = tasks;
        this.asyncTasks = asyncTasks;
        this.timeoutNanos = timeoutNanos;
    }
    
    /**
     * Creates a new loader controller.
     * @param events Collection of events.
     */
    public LoaderController(final ExecutorService executor, final Collection<Persistable<?>> events, long timeoutNanos)
    {
        // Building this list starts every load at once on the executor.
        this(
        	executor, 
        	events,
        	events.stream().map(event -> new AsyncTask<>(event, executor)).collect(Collectors.toList()),
        	timeoutNanos
        );
    }
    
    /**
     * Creates a loader controller with the incomplete/failed events.
     * note: Should only be executed when the method isFinished() returns true.
     * @throws IllegalStateException if no tasks are available to retry.
     * @return new loader controller for retrying the incomplete events.
     */
    public LoaderController createRetry()
    {
    	// Only loads that threw, were cancelled or were still running at the timeout are retried.
    	// Successful ones were already applied by execute.
    	Collection<Persistable<?>> incompleteEvents = asyncTasks
    		.stream()
    		.filter(task -> task.isFailed() || !task.isDone())
    		.map(AsyncTask::getPersistable)
    		.collect(Collectors.toList());
    	if(incompleteEvents.isEmpty())
    	{
    		throw new IllegalStateException("No tasks are incomplete.");
    	}
        // The retry shares the executor and gets a fresh timeout, because startTime is set at
        // construction.
        return new LoaderController(executor, incompleteEvents, timeoutNanos);
    }

    /**
     * Executes the loader controller.
     */
    public void execute()
    {
        // Once a result is set, later calls return at once, so results are applied at most once.
        if(state != LoaderResult.WAITING)
        {
            return;
        }

        if(asyncTasks.isEmpty())
        {
            log.info("No tasks available.");
            state = LoaderResult.COMPLETE;
            return;
        }

        // This is a poll that returns without blocking until every load is done, or until the
        // timeout, when enforced, has elapsed with a load still running.
        boolean timedOut = ClientFlags.loaderTimeoutEnabled && System.nanoTime() - startTime > timeoutNanos;
        if(!timedOut && !asyncTasks.stream().allMatch(AsyncTask::isDone))
        {
            return;
        }

        //Can only execute when Client has been instantiated.
        if(Client.instance == null)
        {
            return;
        }

        //Mark as timed out when a load is still running after the timeout. The loads that are
        //done and succeeded are still applied below.
        if(!asyncTasks.stream().allMatch(AsyncTask::isDone))
        {
            state = LoaderResult.TIMED_OUT;
        }
        else
        {
            // The state is COMPLETE only when no load failed. With INCOMPLETE, the successful
            // loads are still applied below.
            state = asyncTasks.stream().filter(AsyncTask::isFailed).collect(Collectors.toList()).isEmpty() ? LoaderResult.COMPLETE : LoaderResult.INCOMPLETE;
        }

        log.info("{} finishing with result {} and event size {}.", getClass().getSimpleName(), state, asyncTasks.size());
        
        for(AsyncTask<?> asyncTask : asyncTasks)
        {
        	// Failed loads, and loads still running at the timeout, are skipped so that they do not
        	// stop the others from being saved.
        	if(asyncTask.isFailed() || !asyncTask.isDone())
        	{
        		continue;
        	}
            // get does not block here since this task is done. An exception from save is logged
            // and the loop moves on.
            try
            {
            	log.info("Finished event {}.", asyncTask.getPersistable().getClass());
            	asyncTask.applyResult();
            }
            catch(InterruptedException ex) { ex.printStackTrace(); }
            catch(ExecutionException ex) { ex.printStackTrace(); }
            catch(Throwable ex)
            {
                log.error(String.format("Error while completing task %s.", asyncTask.getPersistable().getClass().getSimpleName()), ex);
            }
        }

        //Re-assert the interruption flag if it is set.
        if(Thread.currentThread().isInterrupted())
        {
            Thread.currentThread().interrupt();
        }
    }
    
    /**
     * Gets the state for the loading machine.
     * @return loading state.
     */
    public LoaderResult getState()
    {
        return state;
    }
    
    /**
     * Gets the incomplete tasks.
     * @return collection of incomplete, never null.
     */
    public Collection<AsyncTask<?>> getIncompleteTasks()
    {
    	// Uses the same filter as createRetry. The result is empty when every load succeeded.
    	return asyncTasks
    		.stream()
    		.filter(task -> task.isFailed() || !task.isDone())
    		.collect(Collectors.toList());
    }
    
    /**
     * Determines if the controller has loaded all events and cached the data.
     * @return true if finished, false otherwise.
     */
    public boolean isFinished()
    {
        return state != LoaderResult.WAITING;
    }
    
    @Override
    public void close() throws IOException
    {
    	// shutdownNow interrupts running loads. RetryingLoader passes its own executor in, so
    	// closing either one stops both.
    	if(executor.isShutdown() || executor.isTerminated())
    	{
    		return;
    	}
    	executor.shutdownNow();
    }
}
