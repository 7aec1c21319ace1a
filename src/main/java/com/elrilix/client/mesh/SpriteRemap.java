/*
 * Maps texture ids from a TextureSnapshot to consecutive indices starting at 1, counting only
 * textures whose level 0 is 128x128. build walks ids in ascending order and sizes a capacity with
 * capacityFor. If the textures plus index 0 exceed that capacity, build rebuilds the map keeping
 * only the lowest ids. remap then answers lookups, returning -1 for ids left out.
 */
package com.elrilix.client.mesh;

import com.elrilix.client.texture.model.Texture;
import com.elrilix.client.texture.model.TextureSnapshot;

import java.util.HashMap;
import java.util.Map;

/**
 * Assigns compact indices, starting at 1, to the 128x128 textures of a
 * snapshot, dropping the highest ids when they do not fit the limit.
 */
public final class SpriteRemap {
	private final Map<Integer, Integer> indexMap;
	private final int count;
	private final int limit;

	SpriteRemap(Map<Integer, Integer> indexMap, int count, int limit) {
		this.indexMap = indexMap;
		this.count = count;
		this.limit = limit;
	}

	public static SpriteRemap build(TextureSnapshot snapshot, int oldGpuLimit) {
		Map<Integer, Integer> indexMap = new HashMap<Integer, Integer>();
		int nextIndex = 1;
		if (snapshot != null) {
			int[] textureIds = snapshot.getTextureIds();
			for (int i = 0; i < textureIds.length; i++) {
				int textureId = textureIds[i];
				if (isStandardSize(snapshot.getTexture(textureId))) {
					indexMap.put(Integer.valueOf(textureId), Integer.valueOf(nextIndex++));
				}
			}
		}

		// count is one past the last index handed out, e.g. 3 standard textures get indices 1..3
		// and count is 4.
		int count = nextIndex;
		int limit = capacityFor(count, oldGpuLimit);
		if (count > limit) {
			indexMap.clear();
			int budgetIndex = 1;
			if (snapshot != null) {
				int[] textureIds = snapshot.getTextureIds();
				// With limit 256, indices 1..255 are handed out and count ends at 256.
				for (int i = 0; i < textureIds.length && budgetIndex < limit; i++) {
					int textureId = textureIds[i];
					if (isStandardSize(snapshot.getTexture(textureId))) {
						indexMap.put(Integer.valueOf(textureId), Integer.valueOf(budgetIndex++));
					}
				}
			}
			count = budgetIndex;
		}
		return new SpriteRemap(indexMap, count, limit);
	}

	/** At least 512 slots (or the count, if larger), but never above the given limit. */
	public static int capacityFor(int count, int oldGpuLimit) {
		// E.g. count 600 with limit 1024 gives 600; count 100 gives 512; count 600 with limit 256
		// gives 256.
		int capacity = Math.max(1, oldGpuLimit);
		int limit = Math.max(Math.max(1, count), 512);
		if (limit > capacity) {
			limit = capacity;
		}
		return limit;
	}

	public static boolean isStandardSize(Texture texture) {
		return texture != null && texture.getWidth() == 128 && texture.getHeight() == 128;
	}

	public int remap(int oldId) {
		if (oldId < 0) {
			return -1;
		}
		Integer newId = indexMap.get(Integer.valueOf(oldId));
		return newId == null ? -1 : newId.intValue();
	}

	public int getCount() {
		return count;
	}

	public int getLimit() {
		return limit;
	}
}
