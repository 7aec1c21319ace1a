package com.elrilix.client;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * Serves the files that are fetched while the client runs. A file of type t is file id of cache
 * index t + 1: type 1 animation frames, 2 music, 3 maps, 4 textures. A request reads the file at
 * once and queues it, and the client takes finished requests with getNextNode on its next cycle.
 */
public final class OnDemandFetcher {

    private final FileStore[] stores;
    private final ArrayDeque<OnDemandData> completed = new ArrayDeque<>();
    /**
     * Requests read but not yet handed out.
     */
    private final Set<Long> requested = new HashSet<>();
    private final int[] mapRegions;
    private final int[] mapLandscapes;
    private final int[] mapObjects;

    /**
     * stores[i] reads main_file_cache.idxI. The versionlist archive's "map_index" holds 7 bytes per
     * region: region id (x << 8 | y), landscape file, object file (2 bytes each) and a preload
     * flag byte, which is not used.
     */
    public OnDemandFetcher(FileStore[] stores, FileArchive versionList) {
        this.stores = stores;
        byte[] mapIndex = versionList.getFile("map_index");
        PacketBuffer buffer = new PacketBuffer(mapIndex);
        int count = mapIndex.length / 7;
        mapRegions = new int[count];
        mapLandscapes = new int[count];
        mapObjects = new int[count];
        for (int i = 0; i < count; i++) {
            mapRegions[i] = buffer.readUnsignedShort();
            mapLandscapes[i] = buffer.readUnsignedShort();
            mapObjects[i] = buffer.readUnsignedShort();
            buffer.readUnsignedByte();
        }
    }

    /**
     * Reads the file and queues it. A file already queued is not read again.
     */
    public synchronized void request(int type, int id) {
        long key = ((long) type << 32) | (id & 0xffffffffL);
        if (!requested.add(key)) {
            return;
        }
        FileStore store = type + 1 < stores.length ? stores[type + 1] : null;
        byte[] data = store == null ? null : unpack(store.read(id));
        completed.add(new OnDemandData(type, id, data));
    }

    public void requestFile(int type, int id) {
        request(type, id);
    }

    /**
     * The next finished request, or null when none is waiting. Once a file is handed out, found
     * or missing, it can be requested again.
     */
    public synchronized OnDemandData getNextNode() {
        OnDemandData node = completed.poll();
        if (node != null) {
            requested.remove(((long) node.dataType << 32) | (node.id & 0xffffffffL));
        }
        return node;
    }

    /**
     * Type 0 gives the region's object file and type 1 its landscape file, or -1 when the
     * map_index has no such region.
     */
    public int getMapIndex(int type, int regionY, int regionX) {
        int region = (regionX << 8) + regionY;
        for (int i = 0; i < mapRegions.length; i++) {
            if (mapRegions[i] == region) {
                return type == 0 ? mapObjects[i] : mapLandscapes[i];
            }
        }
        return -1;
    }

    /**
     * On-demand files may be gzip-compressed, which their first two bytes 0x1f 0x8b show. Bytes
     * after the gzip data are ignored.
     */
    private static byte[] unpack(byte[] data) {
        if (data == null || data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return data;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
