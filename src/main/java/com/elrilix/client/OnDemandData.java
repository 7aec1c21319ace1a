package com.elrilix.client;

/**
 * A finished on-demand request. buffer is null when the cache has no such file.
 */
public final class OnDemandData {

    public final int dataType;
    public final int id;
    public final byte[] buffer;

    OnDemandData(int dataType, int id, byte[] buffer) {
        this.dataType = dataType;
        this.id = id;
        this.buffer = buffer;
    }
}
