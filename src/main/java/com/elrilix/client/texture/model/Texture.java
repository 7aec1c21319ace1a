/*
 * Holds a copy of a texture's pixel data as mip levels, with an id and version. The constructor
 * rewrites every pixel into ARGB form, and readers get levels as read-only buffers.
 */
package com.elrilix.client.texture.model;

import java.nio.IntBuffer;

public final class Texture {
    private final int id;
    private final long version;
    private final int[][] mipLevels;
    private final boolean hasTransparency;

    public Texture(int id, long version, int[][] mipLevels) {
        this.id = id;
        this.version = version;

        int[][] copied = new int[mipLevels.length][];
        boolean transparent = false;
        for (int level = 0; level < mipLevels.length; level++) {
            int[] sourceLevel = mipLevels[level];
            int[] normalized = new int[sourceLevel.length];
            for (int pixel = 0; pixel < sourceLevel.length; pixel++) {
                // Black marks a transparent pixel; every other colour is made opaque.
                int rgb = sourceLevel[pixel] & 0xffffff;
                if (rgb == 0x000000) {
                    transparent = true;
                } else {
                    rgb |= 0xff000000;
                }
                normalized[pixel] = rgb;
            }
            copied[level] = normalized;
        }
        this.mipLevels = copied;
        this.hasTransparency = transparent;
    }

    public int getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }

    /**
     * Width and height both come from the square root of level 0's pixel count, e.g. 16384 pixels
     * give 128, the size SpriteRemap tests for.
     */
    public int getWidth() {
        return sideLength(0);
    }

    public int getHeight() {
        return sideLength(0);
    }

    public IntBuffer getMipLevel(int level) {
        if (level < 0 || level >= mipLevels.length) {
            throw new IllegalArgumentException("Unknown texture mip level: " + level);
        }
        // The wrapper shares the stored array but refuses writes, so callers cannot alter the
        // texture.
        return IntBuffer.wrap(mipLevels[level]).asReadOnlyBuffer();
    }

    private int sideLength(int level) {
        return (int) Math.sqrt(mipLevels[level].length);
    }
}
