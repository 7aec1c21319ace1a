/*
 * AsyncTask runs load's supplier on an executor; save then receives its result.
 */
package com.elrilix.client.startup;

import java.util.function.Supplier;

public interface Persistable<T>
{
	Supplier<T> load();

	void save(T data);
}
