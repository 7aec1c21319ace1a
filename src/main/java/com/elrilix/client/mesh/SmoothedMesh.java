/*
 * Holds a triangle mesh built from loose vertex triples and derives its lighting and colour data
 * at construction and on demand. The package constructor computes flat normals, x/z-based UVs and
 * per-vertex floor flags. The private constructor then optionally smooths normals across vertices
 * sharing a rounded position and finally flattens floor triangles. Shaded colours are produced
 * lazily by getShadedColors, which either greys each vertex colour alone or, when smoothing is on,
 * averages colours across shared positions. Both smoothing passes group vertices with positionKey
 * and average per face index, so one face counts once at a shared point.
 */
package com.elrilix.client.mesh;

import com.elrilix.client.Clock;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is a per-vertex triangle mesh. Every three consecutive vertices form one triangle, and
 * colours, textureIds, floorFlags and the plane, face index and flag arrays are indexed per vertex
 * alongside them.
 */
public final class SmoothedMesh {
    private final float[] vertices;
    private final float[] normals;
    private final float[] uvs;
    private final int[] colours;

    private final int[] textureIds;
    private final byte[] floorFlags;
    private final int[] planes;
    private final int[] faceIndices;
    private final int[] faceFlags;
    private final boolean smooth;
    private final DetailLevel shading;
    /**
     * shadedCache and cacheKey are the only mutable fields; the Long.MIN_VALUE start together with
     * a null cache forces the first call to compute.
     */
    private int[] shadedCache;
    private long cacheKey = Long.MIN_VALUE;

    /**
     * UVs are taken from the unflattened positions, but flattening only moves y and UVs use x and
     * z, so they stay valid afterwards.
     */
    SmoothedMesh(float[] vertices, int[] colours, int[] textureIds, int[] planes, int[] faceIndices, int[] faceFlags,
                 boolean smooth, DetailLevel shading) {
        // Normals are derived before any floor flattening, and floor flags are computed from
        // textureIds, not from colours; without textureIds no vertex is flagged.
        this(vertices, colours, textureIds, computeNormals(vertices), computeUvs(vertices),
                textureIds == null ? new byte[colours.length] : computeFloorFlags(textureIds), planes, faceIndices, faceFlags, smooth, shading);
    }

    private SmoothedMesh(float[] vertices, int[] colours, int[] textureIds, float[] normals, float[] uvs,
                         byte[] floorFlags, int[] planes, int[] faceIndices, int[] faceFlags,
                         boolean smooth, DetailLevel shading) {
        this.vertices = vertices;
        this.colours = colours;
        this.textureIds = textureIds;
        this.normals = normals;
        this.uvs = uvs;
        this.floorFlags = floorFlags;
        this.planes = planes;
        this.faceIndices = faceIndices;
        this.faceFlags = faceFlags;
        this.smooth = smooth;
        // Null shading becomes HD before smoothNormals sees it, so the later passes always get a
        // level.
        this.shading = shading == null ? DetailLevel.HD : shading;
        // Smoothing must run before flattenFloors, because flattening then overwrites the normals
        // of full floor triangles with straight down, whatever smoothing produced.
        if (smooth) {
            smoothNormals(vertices, this.normals, textureIds, floorFlags, planes, faceIndices, faceFlags, this.shading);
        }
        flattenFloors(this.vertices, this.normals, this.floorFlags);
    }

    public int vertexCount() {
        return vertices.length / 3;
    }

    float[] getVertices() {
        return vertices;
    }

    float[] getNormals() {
        return normals;
    }

    float[] getUvs() {
        return uvs;
    }

    int[] getTextureIds() {
        return textureIds;
    }

    byte[] getFloorFlags() {
        return floorFlags;
    }

    // Recomputed whenever the clock value changes.
    int[] getShadedColors() {
        // Two calls within one clock value share the same array, so callers writing into it affect
        // each other until the clock moves.
        long time = Clock.now();
        if (shadedCache == null || cacheKey != time) {
            shadedCache = computeShadedColors();
            cacheKey = time;
        }
        return shadedCache;
    }

    /**
     * Without smoothing, each vertex is greyed independently, with its texture id resolved through
     * the detail level, or -1 when there are no ids.
     */
    private int[] computeShadedColors() {
        if (smooth) {
            return bakeColors(vertices, colours, textureIds, floorFlags, planes, faceIndices, faceFlags, shading);
        }
        int[] result = new int[colours.length];
        for (int i = 0; i < result.length; i++) {
            // textureIds, when present, must be at least as long as colours.
            int resolved = textureIds == null ? -1 : shading.resolveId(textureIds[i]);
            result[i] = ColourHelper.toGrey(colours[i], resolved);
        }
        return result;
    }

    // Flat per-triangle normals, flipped so that they point downwards (negative y).
    static float[] computeNormals(float[] vertices) {
        float[] result = new float[vertices.length];
        // i counts vertices, stepping one triangle at a time; leftover vertices beyond the last
        // full triple keep zero normals.
        for (int i = 0; i + 2 < vertices.length / 3; i += 3) {
            int v0 = i * 3;
            int v1 = (i + 1) * 3;
            int v2 = (i + 2) * 3;
            float e1x = vertices[v1] - vertices[v0];
            float e1y = vertices[v1 + 1] - vertices[v0 + 1];
            float e1z = vertices[v1 + 2] - vertices[v0 + 2];
            float e2x = vertices[v2] - vertices[v0];
            float e2y = vertices[v2 + 1] - vertices[v0 + 1];
            float e2z = vertices[v2 + 2] - vertices[v0 + 2];
            // Cross product of the two edges from vertex 0. For (0,0,0), (128,0,0), (0,0,128) the
            // edges are (128,0,0) and (0,0,128), giving raw (0,-16384,0), length 16384 and normal
            // (0,-1,0), which needs no flip.
            float rawX = e1y * e2z - e1z * e2y;
            float rawY = e1z * e2x - e1x * e2z;
            float rawZ = e1x * e2y - e1y * e2x;
            float len = (float) Math.sqrt(rawX * rawX + rawY * rawY + rawZ * rawZ);
            float nx;
            float ny;
            float nz;
            // A zero-area triangle, such as three points on a line, gets the straight-down normal
            // instead of dividing by a near-zero length.
            if (len < 1.0e-6f) {
                nx = 0f;
                ny = -1f;
                nz = 0f;
            } else {
                nx = rawX / len;
                ny = rawY / len;
                nz = rawZ / len;
            }
            // After this step every normal has y at most zero, whichever winding the triangle had.
            if (ny > 0f) {
                nx = -nx;
                ny = -ny;
                nz = -nz;
            }
            for (int c = 0; c < 3; c++) {
                int idx = (i + c) * 3;
                result[idx] = nx;
                result[idx + 1] = ny;
                result[idx + 2] = nz;
            }
        }
        return result;
    }

    static float[] computeUvs(float[] vertices) {
        float[] uvs = new float[(vertices.length / 3) * 2];
        for (int i = 0; i < vertices.length / 3; i++) {
            // One UV unit spans one 128-unit tile, so a vertex at x 384, z 640 maps to u 3, v 5;
            // heights play no part.
            uvs[i * 2] = vertices[i * 3] / 128f;
            uvs[i * 2 + 1] = vertices[i * 3 + 2] / 128f;
        }
        return uvs;
    }

    static byte[] computeFloorFlags(int[] textureIds) {
        byte[] flags = new byte[textureIds.length];
        for (int i = 0; i < textureIds.length; i++) {
            // Flags follow textureIds one to one, so the flag array takes the texture array's
            // length rather than the colour array's.
            flags[i] = (byte) (ColourHelper.isSpecialLevel(textureIds[i]) ? 1 : 0);
        }
        return flags;
    }

    // Triangles whose three vertices are all flagged get their average height and a straight downward normal.
    static void flattenFloors(float[] vertices, float[] normals, byte[] floorFlags) {
        int length = floorFlags.length;
        // Only complete triples are checked, and a triangle with even one unflagged vertex keeps
        // its slope.
        for (int i = 0; i + 2 < length; i += 3) {
            if (floorFlags[i] == 0 || floorFlags[i + 1] == 0 || floorFlags[i + 2] == 0) {
                continue;
            }
            int v0 = i * 3;
            int v1 = (i + 1) * 3;
            int v2 = (i + 2) * 3;
            // Heights 0, 30 and 60 all become 30.
            float y = (vertices[v0 + 1] + vertices[v1 + 1] + vertices[v2 + 1]) / 3f;
            vertices[v0 + 1] = y;
            vertices[v1 + 1] = y;
            vertices[v2 + 1] = y;
            for (int c = 0; c < 3; c++) {
                int idx = (i + c) * 3;
                normals[idx] = 0f;
                normals[idx + 1] = -1f;
                normals[idx + 2] = 0f;
            }
        }
    }

    // Averages the colours of vertices sharing a position, one average per face index.
    private static int[] bakeColors(float[] vertices, int[] colours, int[] textureIds, byte[] floorFlags,
                                    int[] planes, int[] faceIndices, int[] faceFlags, DetailLevel shading) {
        int length = colours.length;
        int[] baked = new int[length];
        DetailLevel level = shading == null ? DetailLevel.HD : shading;
        // In this first pass every vertex gets its own grey, which stays its result if it ends up
        // in no group.
        for (int i = 0; i < length; i++) {
            int resolved = textureIds == null ? -1 : level.resolveId(textureIds[i]);
            baked[i] = ColourHelper.toGrey(colours[i], resolved);
        }

        // Buckets map a packed rounded position to the vertex indices found there, in index order.
        HashMap<Long, ArrayList<Integer>> map = new HashMap<>();
        for (int i = 0; i < length; i++) {
            // Floor vertices and vertices with a negative face index are never grouped, so they keep
            // their own grey colour.
            if (floorFlags[i] != 0) {
                continue;
            }
            if (faceIndices != null && faceIndices[i] < 0) {
                continue;
            }
            long key = positionKey(vertices, i);
            ArrayList<Integer> list = map.get(key);
            if (list == null) {
                list = new ArrayList<>(4);
                map.put(key, list);
            }
            list.add(i);
        }

        // Results go into a copy so averages are always built from the greys in baked, not from
        // values already replaced.
        int[] result = baked.clone();
        boolean[] done = new boolean[length];
        for (ArrayList<Integer> list : map.values()) {
            for (int index : list) {
                if (done[index]) {
                    continue;
                }
                ArrayList<Integer> group = new ArrayList<>();
                HashMap<Integer, int[]> sums = new HashMap<>();
                boolean ok = true;
                int resolved = textureIds == null ? -1 : level.resolveId(textureIds[index]);
                // The starting vertex always passes canSmooth with itself, so every group includes
                // it.
                for (int other : list) {
                    if (!canSmooth(index, other, textureIds, planes, faceFlags, level)) {
                        continue;
                    }
                    int colour = baked[other];
                    // Only untextured groups are checked for colour spread; each new colour is
                    // compared with every member already added.
                    if (resolved < 0) {
                        for (int member : group) {
                            ok &= similarColor(baked[member], colour);
                        }
                    }
                    group.add(other);
                    done[other] = true;
                    // Sums are keyed by face index, so all vertices of one face at this spot fold
                    // into one face average.
                    int sumKey = faceIndices == null ? other : faceIndices[other];
                    int[] sum = sums.get(sumKey);
                    if (sum == null) {
                        sum = new int[4];
                        sums.put(sumKey, sum);
                    }
                    sum[0] += colour >>> 16 & 0xFF;
                    sum[1] += colour >>> 8 & 0xFF;
                    sum[2] += colour & 0xFF;
                    sum[3]++;
                }
                // A group with any pair too far apart keeps the individual greys, yet its members
                // stay marked done and are not regrouped from another start.
                if (!ok) {
                    continue;
                }
                int r = 0;
                int g = 0;
                int bl = 0;
                for (int[] sum : sums.values()) {
                    r += sum[0] / sum[3];
                    g += sum[1] / sum[3];
                    bl += sum[2] / sum[3];
                }
                int size = sums.size();
                // Face averages are averaged again with integer division: red face averages of 100
                // and 200 give 150, and green and blue work the same way.
                int average = r / size << 16 | g / size << 8 | bl / size;
                for (int member : group) {
                    result[member] = average;
                }
            }
        }
        return result;
    }

    // Replaces the normals of vertices sharing a position with their normalised average.
    private static void smoothNormals(float[] vertices, float[] normals, int[] textureIds, byte[] floorFlags,
                                      int[] planes, int[] faceIndices, int[] faceFlags, DetailLevel shading) {
        int count = vertices.length / 3;
        // Returns early on an empty mesh or on a normals array too short to hold one normal per
        // vertex.
        if (count == 0 || normals.length < count * 3) {
            return;
        }

        HashMap<Long, ArrayList<Integer>> map = new HashMap<>();
        for (int i = 0; i < count; i++) {
            // Floor vertices and negative face indices are left out, as in bakeColors, so they
            // keep their normals as computed.
            if (floorFlags != null && floorFlags[i] != 0) {
                continue;
            }
            if (faceIndices != null && faceIndices[i] < 0) {
                continue;
            }
            long key = positionKey(vertices, i);
            ArrayList<Integer> list = map.get(key);
            if (list == null) {
                list = new ArrayList<>(4);
                map.put(key, list);
            }
            list.add(i);
        }

        boolean[] done = new boolean[count];
        for (ArrayList<Integer> list : map.values()) {
            for (int index : list) {
                if (done[index]) {
                    continue;
                }
                ArrayList<Integer> group = new ArrayList<>();
                HashMap<Integer, float[]> sums = new HashMap<>();
                for (int other : list) {
                    // Normals use the stricter sameSmoothingGroup rather than canSmooth, so flag-0
                    // tile quads with different texture ids share colours but not normals.
                    if (!sameSmoothingGroup(index, other, textureIds, planes, faceFlags, shading)) {
                        continue;
                    }
                    group.add(other);
                    done[other] = true;
                    int sumKey = faceIndices == null ? other : faceIndices[other];
                    float[] sum = sums.get(sumKey);
                    if (sum == null) {
                        sum = new float[4];
                        sums.put(sumKey, sum);
                    }
                    int base = other * 3;
                    sum[0] += normals[base];
                    sum[1] += normals[base + 1];
                    sum[2] += normals[base + 2];
                    sum[3] += 1f;
                }
                float totalX = 0f;
                float totalY = 0f;
                float totalZ = 0f;
                for (float[] sum : sums.values()) {
                    // One averaged normal per face is summed. For face normals (0,-1,0) and
                    // (-0.6,-0.8,0) the total is (-0.6,-1.8,0), length about 1.897, giving about
                    // (-0.316,-0.949,0).
                    totalX += sum[0] / sum[3];
                    totalY += sum[1] / sum[3];
                    totalZ += sum[2] / sum[3];
                }
                float length = (float) Math.sqrt(totalX * totalX + totalY * totalY + totalZ * totalZ);
                // Normals that cancel, leaving a near-zero total, keep their flat values rather
                // than being divided by almost nothing.
                if (length < 1.0e-6f) {
                    continue;
                }
                for (int member : group) {
                    int base = member * 3;
                    normals[base] = totalX / length;
                    normals[base + 1] = totalY / length;
                    normals[base + 2] = totalZ / length;
                }
            }
        }
    }

    // Packs the rounded position into 21 bits per axis: x, then z, then y.
    private static long positionKey(float[] vertices, int index) {
        int base = index * 3;
        int x = Math.round(vertices[base]);
        int y = Math.round(vertices[base + 1]);
        int z = Math.round(vertices[base + 2]);
        // Masking to 21 bits lets negative coordinates pack too: a rounded x of -1 becomes
        // 0x1FFFFF. Positions that round to the same integers share a key, so 9.6 and 10.4 fall
        // together.
        return (long) (x & 0x1FFFFF) << 42 | (long) (z & 0x1FFFFF) << 21 | (long) (y & 0x1FFFFF);
    }

    // Squared RGB distance of at most 110 per channel combined.
    private static boolean similarColor(int colourA, int colourB) {
        int dr = ((colourA >>> 16) & 0xFF) - ((colourB >>> 16) & 0xFF);
        int dg = ((colourA >>> 8) & 0xFF) - ((colourB >>> 8) & 0xFF);
        int db = (colourA & 0xFF) - (colourB & 0xFF);
        // For example, (10,20,30) and (70,80,90) differ by 60 per channel, 10800 in total, and
        // count as similar.
        return dr * dr + dg * dg + db * db <= 12100;
    }

    /**
     * Vertices match when their texture ids resolve to the same id and their planes agree. Their face
     * flags must also agree unless the id is -1.
     */
    private static boolean sameSmoothingGroup(int index, int other, int[] textureIds, int[] planes, int[] faceFlags,
                                              DetailLevel shading) {
        DetailLevel level = shading == null ? DetailLevel.HD : shading;
        // Ids are compared after resolveId, so two raw ids the detail level maps to one value
        // count as equal; without textureIds both sides resolve -1.
        int resolved = level.resolveId(textureIds == null ? -1 : textureIds[index]);
        if (resolved != level.resolveId(textureIds == null ? -1 : textureIds[other])) {
            return false;
        }
        if (planes != null && planes[other] != planes[index]) {
            return false;
        }
        if (resolved != -1 && faceFlags != null && faceFlags[other] != faceFlags[index]) {
            return false;
        }
        return true;
    }

    private static boolean canSmooth(int index, int other, int[] textureIds, int[] planes, int[] faceFlags,
                                     DetailLevel shading) {
        // Used only by bakeColors, which makes colour blending looser than normal blending in
        // smoothNormals.
        if (planes != null && planes[other] != planes[index]) {
            return false;
        }
        // When both face flags are zero the id check is skipped, though the planes must still
        // match.
        if (faceFlags != null && faceFlags[index] == 0 && faceFlags[other] == 0) {
            return true;
        }
        return sameSmoothingGroup(index, other, textureIds, planes, faceFlags, shading);
    }
}
