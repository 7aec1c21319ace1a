/*
 * Holds a placed scene element's grid position, size, level, model, timestamp and flags.
 */
package com.elrilix.client;

public final class SceneTile {

    int x;
    int y;
    int width;
    int height;
    int level;
    public RenderTarget model;
    public long timestamp;
    byte flags;
}
