/*
 * Outcome of one LoaderController pass; WAITING until execute finishes polling.
 */
package com.elrilix.client.startup;

public enum LoaderResult
{
    WAITING,
    TIMED_OUT,
    INCOMPLETE,
    COMPLETE
}
