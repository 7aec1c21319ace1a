/*
 * Same layout as SceneTile, plus a second model reference.
 */
package com.elrilix.client;

public final class WallObject {

    int x;
    int y;
    int width;
    int height;
    int level;
    public RenderTarget model;
    public RenderTarget secondModel;
    public long timestamp;
    byte flags;
}
