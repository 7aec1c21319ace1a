/*
 * Holds the current TextureSnapshot in a volatile field that readers fetch with getCurrent without
 * locking. Both writers are synchronized. Each writer copies the previous snapshot's contents,
 * changes either the textures or the slots, and publishes a replacement whose version is one
 * higher. A snapshot a reader already holds is never changed.
 */
package com.elrilix.client.texture.model;

import com.elrilix.client.TextureSource;

import java.util.Collections;
import java.util.Map;

/**
 * Copy-on-write publication point for the client's texture state.
 * Slot tables and textures are published together in one snapshot.
 */
public final class TextureRegistry {
    private static volatile TextureSnapshot current =
            new TextureSnapshot(0L,
                    Collections.<Integer, Texture>emptyMap(),
                    new TextureSlot[0],
                    new TextureSlot[0]);

    public static TextureSnapshot getCurrent() {
        return current;
    }

    public static synchronized void register(Texture texture) {
        if (texture == null) {
            return;
        }

        TextureSnapshot previous = current;
        Map<Integer, Texture> textures = previous.copyTextures();
        // A texture whose id is already present replaces the old one, and the slot tables carry
        // over unchanged.
        textures.put(Integer.valueOf(texture.getId()), texture);
        current = new TextureSnapshot(previous.getVersion() + 1L,
                textures,
                previous.getSlots(),
                previous.getAltSlots());
    }

    public static synchronized void setSlots(TextureSource[] sources,
                                             TextureSource[] altSources) {
        TextureSnapshot previous = current;
        current = new TextureSnapshot(previous.getVersion() + 1L,
                previous.copyTextures(),
                buildSlots(sources),
                buildSlots(altSources));
    }

    private static TextureSlot[] buildSlots(TextureSource[] sources) {
        if (sources == null) {
            return new TextureSlot[0];
        }
        TextureSlot[] slots = new TextureSlot[sources.length];
        // Each slot keeps its array position as its index; a null source leaves a null entry, so
        // the table has the same length as the input.
        for (int index = 0; index < sources.length; index++) {
            if (sources[index] != null) {
                slots[index] = new TextureSlot(index, sources[index]);
            }
        }
        return slots;
    }
}
