/*
 * Read-only view of textures by id plus two slot tables, tagged with a version. The constructor
 * copies the map and clones both arrays, and the getters hand out fresh copies, so no caller can
 * change a published map or array.
 */
package com.elrilix.client.texture.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TextureSnapshot {
    private final long version;
    private final Map<Integer, Texture> textures;
    private final TextureSlot[] slots;
    private final TextureSlot[] altSlots;

    TextureSnapshot(long version, Map<Integer, Texture> textures,
                    TextureSlot[] slots, TextureSlot[] altSlots) {
        this.version = version;
        this.textures = Collections.unmodifiableMap(new HashMap<Integer, Texture>(textures));
        this.slots = slots.clone();
        this.altSlots = altSlots.clone();
    }

    public long getVersion() {
        return version;
    }

    public Texture getTexture(int textureId) {
        return textures.get(Integer.valueOf(textureId));
    }

    public int[] getTextureIds() {
        int[] ids = new int[textures.size()];
        int index = 0;
        for (Integer id : textures.keySet()) {
            ids[index++] = id.intValue();
        }
        // Sorted ascending because HashMap key order is unspecified; SpriteRemap relies on this
        // order to assign its indices.
        Arrays.sort(ids);
        return ids;
    }

    /**
     * Mutable copy that TextureRegistry edits before building the next snapshot.
     */
    Map<Integer, Texture> copyTextures() {
        return new HashMap<Integer, Texture>(textures);
    }

    TextureSlot[] getSlots() {
        return slots.clone();
    }

    TextureSlot[] getAltSlots() {
        return altSlots.clone();
    }
}
