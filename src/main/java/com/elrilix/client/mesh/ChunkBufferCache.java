/*
 * Keeps one ChunkBuffers per ModelCache instance, matched by reference rather than equals.
 * getOrCreate and clear share one lock, while create builds fresh buffers without storing them. A
 * null model is never stored.
 */
package com.elrilix.client.mesh;

import java.util.IdentityHashMap;
import java.util.Map;

/** Caches {@link ChunkBuffers} per source model, keyed by identity. */
public final class ChunkBufferCache {

	private final Map<com.elrilix.client.ModelCache, ChunkBuffers> cache =
			new IdentityHashMap<com.elrilix.client.ModelCache, ChunkBuffers>();

	public synchronized ChunkBuffers getOrCreate(final com.elrilix.client.ModelCache model) {
		ChunkBuffers buffer = this.cache.get(model);
		if (buffer == null && model != null) {
			buffer = ChunkBuffers.create(model);
			this.cache.put(model, buffer);
		}
		return buffer;
	}

	public ChunkBuffers create(final com.elrilix.client.ModelCache model) {
		return ChunkBuffers.create(model);
	}

	public synchronized void clear() {
		this.cache.clear();
	}

}
