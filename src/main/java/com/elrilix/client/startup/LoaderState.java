/*
 * Overall outcome of a RetryingLoader: pending, succeeded, or gave up.
 */
package com.elrilix.client.startup;

public enum LoaderState 
{
	WAITING,
	COMPLETE,
	FAILED;
	
}
