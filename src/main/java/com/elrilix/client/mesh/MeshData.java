/*
 * Builds interleaved vertex arrays for rendering from a smoothed mesh and a model's face chunks,
 * and keeps the result with vertex counts, segment offsets, a hash key and a bounding box. The
 * static build methods append to a growable VertexBuffer, mesh vertices first (unflagged, then
 * flagged) and model faces after them. They then hand the result to one of two constructors, which
 * split it into a primary and a secondary array. Three optional caches let repeated builds copy
 * back parts whose inputs match by object identity or by computeHash instead of regenerating them.
 * The private helpers sort face chunks by level, rotate them into world space, and compute normals
 * and barycentric texture coordinates.
 */
package com.elrilix.client.mesh;

import com.elrilix.client.render.scene.Model;

import java.util.Arrays;
import java.util.List;

/**
 * Interleaved vertex data, 14 floats per vertex: position (3), normal (3), colour (3), uv (2),
 * texture id, flags and alpha.
 */
public final class MeshData {

    private float[] vertices;
    /**
     * Vertices up to maxCount; primaryLength and secondaryLength below are float counts (vertices
     * times 14), not vertex counts.
     */
    private final float[] primaryVertices;
    private final int primaryLength;
    private final float[] secondaryVertices;
    private final int secondaryLength;
    /**
     * Vertex index where the smoothed-mesh part ends and model faces begin; getSecondaryCount
     * counts everything after it.
     */
    private final int primaryCount;
    /**
     * Vertex index that ends the opaque model part when a segment cache split the faces; never
     * below primaryCount.
     */
    private final int maxCount;
    /**
     * Mesh identity hash times 31, plus the model's computeHash when a segment cache or BuildCache
     * was used.
     */
    private final int key;
    /**
     * True when a model vertex has alpha below 0.999; mesh vertices are not scanned.
     */
    private final boolean translucent;
    /**
     * Vertex count of the unflagged mesh part, so flagged mesh vertices start here and run for
     * secondOffset vertices.
     */
    private final int firstOffset;
    private final int secondOffset;
    /**
     * Bounding box of all positions; every component is 0 when there are no vertices.
     */
    private final float minX;
    private final float minY;
    private final float minZ;
    private final float maxX;
    private final float maxY;
    private final float maxZ;

    /**
     * Splits the array at maxCount vertices and clamps the counts so they stay inside the data.
     * Example: 10 vertices (140 floats), primaryCount 4 and maxCount 6 give primaryLength 84,
     * secondaryLength 56 and maxCount 6; a maxCount of 20 would give primaryLength 140, an empty
     * secondary array and maxCount 10.
     */
    MeshData(float[] vertices, int primaryCount, int maxCount, int key, int firstOffset, int secondOffset, float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        this.vertices = vertices;
        this.primaryLength = Math.max(0, Math.min(vertices.length, maxCount * 14));
        this.primaryVertices = Arrays.copyOf(vertices, this.primaryLength);
        this.secondaryLength = vertices.length - this.primaryLength;
        this.secondaryVertices = Arrays.copyOfRange(vertices, this.primaryLength, vertices.length);
        int totalVertexCount = vertices.length / 14;
        this.primaryCount = Math.max(0, Math.min(primaryCount, totalVertexCount));
        // Keeps the stored maxCount between primaryCount and the total vertex count.
        this.maxCount = Math.max(this.primaryCount, Math.min(maxCount, totalVertexCount));
        this.key = key;
        // Scans alpha from primaryCount to the end, so only model-face vertices can set the flag.
        this.translucent = hasTranslucentVertices(vertices, this.primaryCount);
        // firstOffset is clamped into [0, primaryCount], and secondOffset is clamped so that
        // firstOffset + secondOffset never passes primaryCount.
        this.firstOffset = Math.max(0, Math.min(firstOffset, this.primaryCount));
        this.secondOffset = Math.max(0, Math.min(secondOffset, this.primaryCount - this.firstOffset));
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /**
     * Builds from a BuildCache that holds mesh and opaque model vertices, plus a freshly filled
     * buffer of translucent faces. The primary array is the cache's own array, not a copy. It
     * stays valid because store and clear assign a new array instead of writing into the old one.
     */
    private MeshData(BuildCache cache, VertexBuffer translucentBuffer) {
        this.vertices = null;
        this.primaryVertices = cache.vertices;
        this.primaryLength = cache.vertexCount;
        // The secondary copy is trimmed to the filled vertices, since the buffer's array usually
        // has spare capacity.
        this.secondaryLength = translucentBuffer.count * 14;
        this.secondaryVertices = Arrays.copyOf(translucentBuffer.data, this.secondaryLength);
        // startIndex is where the cached mesh part ends; the whole cached part becomes maxCount.
        this.primaryCount = cache.startIndex;
        this.maxCount = this.primaryLength / 14;
        this.key = cache.cachedHash;
        // The cache's flag covers its model vertices; the translucent buffer is scanned from its
        // first vertex.
        this.translucent = cache.translucent || hasTranslucentVerticesInRange(this.secondaryVertices, 0, this.secondaryLength / 14);
        this.firstOffset = cache.faceStart;
        this.secondOffset = cache.faceCount;
        // Emptiness is tracked so that the infinite starting bounds of an empty part never reach
        // the merged box.
        boolean primaryEmpty = this.primaryLength == 0;
        boolean secondaryEmpty = this.secondaryLength == 0;
        this.minX = mergeMin(cache.minX, primaryEmpty, translucentBuffer.minX, secondaryEmpty);
        this.minY = mergeMin(cache.minY, primaryEmpty, translucentBuffer.minY, secondaryEmpty);
        this.minZ = mergeMin(cache.minZ, primaryEmpty, translucentBuffer.minZ, secondaryEmpty);
        this.maxX = mergeMax(cache.maxX, primaryEmpty, translucentBuffer.maxX, secondaryEmpty);
        this.maxY = mergeMax(cache.maxY, primaryEmpty, translucentBuffer.maxY, secondaryEmpty);
        this.maxZ = mergeMax(cache.maxZ, primaryEmpty, translucentBuffer.maxZ, secondaryEmpty);
    }

    public int vertexCount() {
        // Counts both arrays, so with translucent faces present it exceeds maxCount.
        return (primaryLength + secondaryLength) / 14;
    }

    public int getPrimaryCount() {
        return primaryCount;
    }

    public int getSecondaryCount() {
        // Measured from primaryCount, not from the split at maxCount, so it includes model
        // vertices held in the primary array. With 10 vertices, primaryCount 4 and maxCount 6 it
        // returns 6, while the secondary array holds 4 vertices.
        return vertexCount() - primaryCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getKey() {
        return key;
    }

    public boolean isTranslucent() {
        return translucent;
    }

    public int getFirstOffset() {
        return firstOffset;
    }

    public int getFirstOffsetCopy() {
        return firstOffset;
    }

    public int getSecondOffset() {
        return secondOffset;
    }

    public float[] getPrimaryVertices() {
        return primaryVertices;
    }

    public int getPrimaryLength() {
        return primaryLength;
    }

    public float[] getSecondaryVertices() {
        return secondaryVertices;
    }

    public int getSecondaryLength() {
        return secondaryLength;
    }

    /**
     * True when the flagged mesh segment has at least one vertex.
     */
    public boolean hasSecondOffset() {
        return secondOffset > 0;
    }

    /**
     * Both arrays need at least three elements; for an empty mesh the stored box is already all
     * zeros.
     */
    public void fillBounds(float[] min, float[] max) {
        min[0] = minX;
        min[1] = minY;
        min[2] = minZ;
        max[0] = maxX;
        max[1] = maxY;
        max[2] = maxZ;
    }

    /**
     * Builds without caches, so every mesh vertex and every model face is generated on each call.
     */
    public static MeshData buildFromModel(Model model, SmoothedMesh smoothedMesh) {
        return buildCached(model, smoothedMesh, null);
    }

    /**
     * Same as buildWithCaches without a mesh cache.
     */
    public static MeshData buildCached(Model model, SmoothedMesh smoothedMesh, SegmentCache secondCache) {
        return buildWithCaches(model, smoothedMesh, secondCache, null);
    }

    /**
     * Appends unflagged mesh vertices, then flagged mesh vertices, then model faces. With a
     * segment cache, non-translucent faces go first and translucent faces after maxCount, so the
     * primary array excludes the translucent ones. Without a segment cache, every face goes in
     * once in list order and maxCount equals primaryCount.
     */
    public static MeshData buildWithCaches(Model model, SmoothedMesh smoothedMesh, SegmentCache secondCache, ModelCache firstCache) {
        VertexBuffer vertexBuffer = new VertexBuffer(estimateCapacity(model, smoothedMesh));
        int firstOffset = 0;
        int secondOffset = 0;
        if (smoothedMesh != null) {
            // A hit copies the mesh vertices and offsets saved on an earlier call for the same
            // mesh object, skipping both passes.
            if (firstCache != null && firstCache.matchesModel(smoothedMesh)) {
                firstCache.applyTo(vertexBuffer);
                firstOffset = firstCache.startIndex;
                secondOffset = firstCache.faceCount;
            } else {
                // The unflagged pass runs first, so the count after it is firstOffset; the flagged
                // pass's length is secondOffset.
                addModelFaces(vertexBuffer, smoothedMesh, false);
                firstOffset = vertexBuffer.count;
                addModelFaces(vertexBuffer, smoothedMesh, true);
                secondOffset = vertexBuffer.count - firstOffset;
                if (firstCache != null) {
                    // Saved only after both passes, so the cache holds the complete mesh part.
                    firstCache.save(vertexBuffer, firstOffset, secondOffset, smoothedMesh);
                }
            }
        }
        int primaryCount = vertexBuffer.count;
        int maxCount = primaryCount;
        // An identity hash, so two equal but distinct meshes give different keys.
        int key = 31 * System.identityHashCode(smoothedMesh);
        if (model != null) {
            if (secondCache != null) {
                // The hash covers only non-translucent faces, so changing only translucent faces
                // still hits the cache; those faces are rebuilt after maxCount on every call.
                int modelHash = computeHash(model);
                key += modelHash;
                if (secondCache.matchesKey(modelHash)) {
                    secondCache.applyTo(vertexBuffer);
                } else {
                    int start = vertexBuffer.count;
                    addFaces(vertexBuffer, model.getModels(), Boolean.FALSE);
                    // Saves just the vertices added from start, which are the non-translucent
                    // faces.
                    secondCache.save(vertexBuffer, start, modelHash);
                }
                maxCount = vertexBuffer.count;
                addFaces(vertexBuffer, model.getModels(), Boolean.TRUE);
            } else {
                // null selects faces regardless of their translucency.
                addFaces(vertexBuffer, model.getModels(), null);
            }
        }
        return vertexBuffer.toMeshData(primaryCount, maxCount, key, firstOffset, secondOffset);

    }

    /**
     * Caches mesh and non-translucent model vertices together in one BuildCache and rebuilds only
     * translucent faces into a separate buffer. A null cache falls back to an uncached build.
     */
    public static MeshData buildWithBuildCache(Model model, SmoothedMesh smoothedMesh, BuildCache buildCache) {

        if (buildCache == null) {
            return buildFromModel(model, smoothedMesh);
        }

        // Computed even for a null model, where it is 1, so a mesh-only build still gets a
        // repeatable key.
        int key = computeHash(model);

        // Rebuilds when either the mesh object or the model hash differs from the stored pair.
        if (!buildCache.matches(smoothedMesh, key)) {

            VertexBuffer primaryBuffer = new VertexBuffer(estimateCapacity(model, smoothedMesh));
            addModelFaces(primaryBuffer, smoothedMesh, false);

            int faceStart = primaryBuffer.count;
            addModelFaces(primaryBuffer, smoothedMesh, true);
            int faceCount = primaryBuffer.count - faceStart;

            // Marks where model faces begin; store scans for translucency only from here.
            int startIndex = primaryBuffer.count;
            if (model != null) {
                addFaces(primaryBuffer, model.getModels(), Boolean.FALSE);
            }

            buildCache.store(primaryBuffer, smoothedMesh, key, startIndex, faceStart, faceCount);

        }

        // Translucent faces are rebuilt on every call, whether or not the cache matched.
        VertexBuffer translucentBuffer = new VertexBuffer(estimateTranslucentCapacity(model));

        if (model != null) {
            addFaces(translucentBuffer, model.getModels(), Boolean.TRUE);
        }

        return new MeshData(buildCache, translucentBuffer);

    }

    /**
     * Holds the last mesh-plus-opaque build for one mesh object and model hash; written by
     * buildWithBuildCache and read by the private MeshData constructor.
     */
    public static final class BuildCache {

        private SmoothedMesh cachedModel;

        /**
         * Model hash from computeHash used for matching; cachedHash also mixes in the mesh
         * identity and becomes MeshData's key.
         */
        private int cachedKey = Integer.MIN_VALUE;

        private int cachedHash = Integer.MIN_VALUE;

        /**
         * Replaced, never written in place, so MeshData objects holding an older array keep their
         * data.
         */
        private float[] vertices = new float[0];

        private int vertexCount;

        private int startIndex;

        private int faceStart;

        private int faceCount;

        private boolean translucent;

        private float minX;

        private float minY;

        private float minZ;

        private float maxX;

        private float maxY;

        private float maxZ;

        /**
         * Matches on mesh identity, not on mesh contents.
         */
        private boolean matches(SmoothedMesh model, int modelKey) {
            return cachedModel == model && cachedKey == modelKey;
        }

        private void store(VertexBuffer buf, SmoothedMesh model, int modelKey, int startIndex, int faceStart, int faceCount) {
            // Copies into a new exact-size array; vertexCount receives a float count (vertices
            // times 14).
            this.vertices = Arrays.copyOf(buf.data, this.vertexCount = buf.count * 14);
            this.startIndex = startIndex;
            this.faceStart = faceStart;
            this.faceCount = faceCount;
            // Only the model part from startIndex is scanned, because mesh vertices are always
            // written with alpha 1.0.
            this.translucent = hasTranslucentVerticesInRange(this.vertices, this.startIndex, this.vertexCount / 14);
            this.minX = buf.minX;
            this.minY = buf.minY;
            this.minZ = buf.minZ;
            this.maxX = buf.maxX;
            this.maxY = buf.maxY;
            this.maxZ = buf.maxZ;
            this.cachedModel = model;
            this.cachedKey = modelKey;
            // Same formula as the key in buildWithCaches, so both paths give the same key for the
            // same inputs.
            this.cachedHash = 31 * System.identityHashCode(model) + modelKey;
        }

        /**
         * Drops the mesh reference and vertex data, so a later build with a non-null mesh misses
         * and stores again.
         */
        public void clear() {
            this.cachedModel = null;
            this.cachedKey = Integer.MIN_VALUE;
            this.cachedHash = Integer.MIN_VALUE;
            this.vertexCount = 0;
            this.translucent = false;
            this.vertices = new float[0];
        }

    }

    /**
     * A growable array of 14-float vertices that tracks the bounding box of positions as vertices
     * are added.
     */
    static final class VertexBuffer {

        private float[] data;

        /**
         * Number of whole vertices written; data beyond count * 14 is spare capacity.
         */
        private int count;

        /**
         * Infinite starts let the first vertex set every bound; toMeshData and mergeMin/mergeMax
         * keep them out of results for an empty buffer.
         */
        private float minX = Float.POSITIVE_INFINITY;
        private float minY = Float.POSITIVE_INFINITY;
        private float minZ = Float.POSITIVE_INFINITY;
        private float maxX = Float.NEGATIVE_INFINITY;
        private float maxY = Float.NEGATIVE_INFINITY;
        private float maxZ = Float.NEGATIVE_INFINITY;

        VertexBuffer(int capacity) {
            // Capacity is given in vertices and raised to at least 6.
            this.data = new float[Math.max(6, capacity) * 14];
        }

        void addVertex(float x, float y, float z, float nx, float ny, float nz, float red, float green, float blue, float u, float v, float textureId, float flags, float alpha) {

            // Doubling keeps appends amortised constant. One doubling always suffices here, since
            // the array already holds count whole vertices and is at least 6 vertices long.
            if ((count + 1) * 14 > data.length) {
                data = Arrays.copyOf(data, data.length * 2);
            }

            int i = count * 14;

            data[i] = x;
            data[i + 1] = y;
            data[i + 2] = z;

            if (x < minX) minX = x;
            if (y < minY) minY = y;
            if (z < minZ) minZ = z;

            if (x > maxX) maxX = x;
            if (y > maxY) maxY = y;
            if (z > maxZ) maxZ = z;

            data[i + 3] = nx;
            data[i + 4] = ny;
            data[i + 5] = nz;

            data[i + 6] = red;
            data[i + 7] = green;
            data[i + 8] = blue;

            data[i + 9] = u;
            data[i + 10] = v;

            data[i + 11] = textureId;
            data[i + 12] = flags;
            data[i + 13] = alpha;

            ++count;

        }

        /**
         * Appends a block of previously saved vertices and widens the box by that block's stored
         * bounds instead of rescanning positions. vertexLength is in floats, and count grows by
         * vertexLength / 14.
         */
        void addVertices(float[] sourceVertices, int vertexLength, float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
            if (sourceVertices == null || vertexLength <= 0) return;

            // A loop because one large block may need several doublings.
            while (count * 14 + vertexLength > data.length) {
                data = Arrays.copyOf(data, data.length * 2);
            }

            System.arraycopy(sourceVertices, 0, data, count * 14, vertexLength);
            count += vertexLength / 14;
            if (minX < this.minX) this.minX = minX;
            if (minY < this.minY) this.minY = minY;
            if (minZ < this.minZ) this.minZ = minZ;
            if (maxX > this.maxX) this.maxX = maxX;
            if (maxY > this.maxY) this.maxY = maxY;
            if (maxZ > this.maxZ) this.maxZ = maxZ;
        }

        MeshData toMeshData(int primaryCount, int maxCount, int key, int firstOffset, int secondOffset) {
            // An empty buffer reports a zero box instead of its infinite starting bounds.
            boolean empty = count <= 0;
            int length = count * 14;
            // Reuses the array when it is exactly full, otherwise copies a trimmed array, so
            // MeshData never sees spare capacity.
            float[] exactVertices = length == data.length ? data : Arrays.copyOf(data, length);
            return new MeshData(exactVertices, primaryCount, maxCount, key, firstOffset, secondOffset,
                    empty ? 0.0F : minX, empty ? 0.0F : minY, empty ? 0.0F : minZ,
                    empty ? 0.0F : maxX, empty ? 0.0F : maxY, empty ? 0.0F : maxZ);
        }

    }

    /**
     * Keeps the smoothed-mesh vertices of the last build for one mesh object, with the offsets
     * needed to restore firstOffset and secondOffset.
     */
    public static final class ModelCache {

        private SmoothedMesh model;

        private float[] vertices = new float[0];

        private int vertexCount;

        private int startIndex;

        private int faceCount;

        private int saveCount;

        private float minX;

        private float minY;

        private float minZ;

        private float maxX;

        private float maxY;

        private float maxZ;

        /**
         * A null mesh never matches, not even an unsaved cache whose model is still null.
         */
        boolean matchesModel(SmoothedMesh model) {
            return model != null && this.model == model;
        }

        void applyTo(VertexBuffer buf) {
            buf.addVertices(this.vertices, this.vertexCount, this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ);
        }

        /**
         * Copies the buffer from index 0, so it has to be called before any model faces are
         * appended. The array is reused when large enough and only reallocated to grow.
         */
        void save(VertexBuffer buf, int startIndex, int faceCount, SmoothedMesh model) {
            this.vertexCount = Math.max(0, buf.count) * 14;

            if (this.vertices.length < this.vertexCount) {
                this.vertices = new float[this.vertexCount];
            }
            if (this.vertexCount > 0) {
                System.arraycopy(buf.data, 0, this.vertices, 0, this.vertexCount);
            }

            this.startIndex = startIndex;
            this.faceCount = faceCount;
            this.minX = buf.minX;
            this.minY = buf.minY;
            this.minZ = buf.minZ;
            this.maxX = buf.maxX;
            this.maxY = buf.maxY;
            this.maxZ = buf.maxZ;
            this.model = model;
            ++this.saveCount;
        }

    }

    /**
     * Keeps the non-translucent model-face vertices of the last build, matched by the model's
     * computeHash value.
     */
    public static final class SegmentCache {

        private float[] vertices = new float[0];

        private int vertexCount;

        private int key;

        private float minX;

        private float minY;

        private float minZ;

        private float maxX;

        private float maxY;

        private float maxZ;

        boolean matchesKey(int key) {
            return this.key == key;
        }

        void applyTo(VertexBuffer buf) {
            buf.addVertices(this.vertices, this.vertexCount, this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ);
        }

        /**
         * Copies only the vertices from startIndex to the end of the buffer; a negative span
         * stores nothing, and the array is reused unless too small.
         */
        void save(VertexBuffer buf, int startIndex, int key) {
            this.vertexCount = Math.max(0, buf.count - startIndex) * 14;
            if (this.vertices.length < this.vertexCount) {
                this.vertices = new float[this.vertexCount];
            }
            if (this.vertexCount > 0) {
                System.arraycopy(buf.data, startIndex * 14, this.vertices, 0, this.vertexCount);
            }
            this.minX = buf.minX;
            this.minY = buf.minY;
            this.minZ = buf.minZ;
            this.maxX = buf.maxX;
            this.maxY = buf.maxY;
            this.maxZ = buf.maxZ;
            this.key = key;
        }

    }

    /**
     * Hashes the camera plane, and for each non-null, non-translucent face its position, rotation,
     * chunk face count and chunk identity, then the number of such faces. A null model hashes to
     * 1.
     */
    static int computeHash(Model model) {

        int hashCode = 1;

        if (model == null) {
            return hashCode;
        }

        Model.Camera camera = model.getCamera();

        if (camera != null) {
            hashCode = 31 * hashCode + camera.getPlane();
        }

        int visibleCount = 0;

        List<Model.Face> faces = model.getModels();

        for (int i = 0; i < faces.size(); i++) {
            Model.Face face = faces.get(i);
            if (face == null || face.isTranslucent()) {
                continue;
            }
            visibleCount++;
            // A 31-multiplier chain, so reordering faces or swapping coordinates changes the hash.
            hashCode = 31 * (31 * (31 * (31 * hashCode + face.getX()) + face.getY()) + face.getZ()) + face.getRotation();
            ChunkBuffers chunk = face.getChunkBuffers();
            hashCode = 31 * hashCode + (chunk == null ? 0 : chunk.faceCount());
            // Chunk identity means that replacing a chunk with an equal copy still changes the
            // hash.
            hashCode = 31 * hashCode + System.identityHashCode(chunk);
        }

        return 31 * hashCode + visibleCount;
    }

    /**
     * Estimates vertices as mesh vertices plus three per chunk face over all faces, clamped
     * between 6 and a fixed cap. It only sets the starting size, since the buffer grows as needed.
     */
    private static int estimateCapacity(Model model, SmoothedMesh smoothedMesh) {

        if (model == null) {
            return Math.max(6, smoothedMesh == null ? 0 : smoothedMesh.vertexCount());
        }

        // Summed in a long so large face totals cannot overflow before the clamp.
        long count = smoothedMesh == null ? 0L : smoothedMesh.vertexCount();

        List<Model.Face> faces = model.getModels();

        for (int i = 0; i < faces.size(); i++) {
            ChunkBuffers chunk = faces.get(i).getChunkBuffers();
            if (chunk != null) {
                count += chunk.faceCount() * 3L;
            }
        }

        return (int) Math.max(6L, Math.min(count, 153_391_689L));

    }

    /**
     * Same estimate over faces marked translucent only; with no model the minimum of 6 is used.
     */
    private static int estimateTranslucentCapacity(Model model) {

        if (model == null) {
            return 6;
        }

        long count = 0;

        for (Model.Face face : model.getModels()) {

            ChunkBuffers chunk = face != null && face.isTranslucent() ? face.getChunkBuffers() : null;

            if (chunk != null) {
                count += chunk.faceCount() * 3L;
            }

        }

        return (int) Math.max(6L, Math.min(count, 153_391_689L));

    }

    /**
     * Checks from vertex start to the last whole vertex in the array.
     */
    private static boolean hasTranslucentVertices(float[] vertices, int start) {
        return hasTranslucentVerticesInRange(vertices, start, vertices.length / 14);
    }

    /**
     * The range [start, end) is in vertices and reads the alpha slot at offset 13. Anything below
     * 0.999 counts, so 0.9995 is treated as opaque while 0.99 is not.
     */
    private static boolean hasTranslucentVerticesInRange(float[] vertices, int start, int end) {

        for (int i = start; i < end; i++) {
            if (vertices[i * 14 + 13] < 0.999F) {
                return true;
            }
        }

        return false;

    }

    /**
     * Merges one bound of two parts while ignoring an empty part; both empty gives 0. Example: an
     * empty primary part and a translucent minX of -5 give -5.
     */
    private static float mergeMin(float currentValue, boolean currentEmpty, float nextValue, boolean nextEmpty) {
        return currentEmpty ? (nextEmpty ? 0.0F : nextValue) : (nextEmpty ? currentValue : Math.min(currentValue, nextValue));
    }

    /**
     * Mirror of mergeMin using the larger value.
     */
    private static float mergeMax(float currentValue, boolean currentEmpty, float nextValue, boolean nextEmpty) {
        return currentEmpty ? (nextEmpty ? 0.0F : nextValue) : (nextEmpty ? currentValue : Math.max(currentValue, nextValue));
    }

    /**
     * Appends the mesh vertices whose floor flag matches the pass. Positions and normals are read
     * 3 floats per vertex and uvs 2 per vertex; a null mesh adds nothing.
     */
    private static void addModelFaces(VertexBuffer vertexBuffer, SmoothedMesh smoothedMesh, boolean translucent) {
        if (smoothedMesh == null) {
            return;
        }

        float[] positions = smoothedMesh.getVertices();
        float[] normals = smoothedMesh.getNormals();
        float[] uvs = smoothedMesh.getUvs();
        int[] textureIds = smoothedMesh.getTextureIds();
        byte[] floorFlags = smoothedMesh.getFloorFlags();
        int vertexCount = smoothedMesh.vertexCount();
        int[] shadedColors = smoothedMesh.getShadedColors();

        for (int i = 0; i < vertexCount; i++) {
            // The boolean argument selects by floor flag: false keeps zero-flag vertices and true
            // keeps the rest. Alpha is always 1.0, and the texture slot gets the texture id.
            if ((floorFlags[i] != 0) != translucent) {
                continue;
            }

            int drawable = shadedColors[i];
            // A null texture array gives -1 for every vertex before validId is applied.
            int textureId = ColourHelper.validId(textureIds == null ? -1 : textureIds[i]);
            float red = ColourHelper.redFraction(drawable);
            float green = ColourHelper.greenFraction(drawable);
            float blue = ColourHelper.blueFraction(drawable);

            // The flags slot holds 1.0 for flagged vertices and 0.0 otherwise.
            vertexBuffer.addVertex(
                    positions[i * 3],
                    positions[i * 3 + 1],
                    positions[i * 3 + 2],
                    normals[i * 3],
                    normals[i * 3 + 1],
                    normals[i * 3 + 2],
                    red,
                    green,
                    blue,
                    uvs[i * 2],
                    uvs[i * 2 + 1],
                    textureId,
                    floorFlags[i] != 0 ? 1.0F : 0.0F,
                    1.0F);
        }
    }

    /**
     * Emits three vertices for each drawable chunk triangle. translucent selects faces whose
     * translucency equals it, or every face when null. Triangles come out in level order with
     * world-space corners and normals taken from smoothed vertex normals or the triangle's own
     * plane.
     */
    private static void addFaces(VertexBuffer vertexBuffer, List<Model.Face> faces, Boolean translucent) {
        // Scratch arrays are shared by all faces; sortScratch grows only when a chunk has more
        // faces than it holds, and bucketScratch has one slot for each level 0 to 11.
        float[] rotatedOffset = new float[2];
        float[] flatDirection = new float[2];
        int[] sortScratch = new int[0];
        int[] bucketScratch = new int[12];
        ChunkBuffers chunk;

        for (int faceIndex = 0; faceIndex < faces.size(); faceIndex++) {
            Model.Face face = faces.get(faceIndex);
            chunk = face.getChunkBuffers();
            if (chunk == null || (translucent != null && face.isTranslucent() != translucent)) {
                continue;
            }

            int[] xs = chunk.getXCoords();
            int[] ys = chunk.getYCoords();
            int[] zs = chunk.getZCoords();
            int[] vertexA = chunk.getTrianglesA();
            int[] vertexB = chunk.getTrianglesB();
            int[] vertexC = chunk.getTrianglesC();
            int[] coloursA = chunk.getColoursA();
            int[] coloursB = chunk.getColoursB();
            int[] coloursC = chunk.getColoursC();
            int[] texturesByFace = chunk.getTextureIds();
            int[] textureFaceIndices = chunk.getMappingTriangles();
            int[] mappingP = chunk.getMappingP();
            int[] mappingM = chunk.getMappingM();
            int[] mappingN = chunk.getMappingN();
            int[] alphas = chunk.getAlphas();
            int[] textureTypes = chunk.getRenderTypes();
            int[] priorities = chunk.getPriorities();
            boolean[] flags = chunk.getFlags();
            // Receives u,v for the three corners as pairs at indices 0, 2 and 4.
            float[] textureCoordinates = new float[6];

            int faceCount = chunk.faceCount();
            if (sortScratch.length < faceCount) {
                sortScratch = new int[faceCount];
            }
            // When this is false the faces are already in level order and sortScratch is not read.
            boolean sorted = sortByLevel(priorities, faceCount, sortScratch, bucketScratch);

            // Smoothed vertex normals are computed only when the face's smoothing level reaches
            // the medium mode's pass count; below that every triangle gets a flat normal.
            boolean computeVertexNormals = face.getSmoothingLevel() >= SmoothingMode.MEDIUM.getPasses();
            float[] vertexNormals = computeVertexNormals
                    ? computeVertexNormals(xs, ys, zs, vertexA, vertexB, vertexC, textureTypes, faceCount)
                    : null;
            // One offset per chunk, added to every corner of flagged faces in addFaceCorner.
            computeFlatDirection(flags, xs, zs, vertexA, vertexB, vertexC, flatDirection);

            for (int sourceIndex = 0; sourceIndex < faceCount; sourceIndex++) {
                int chunkFaceIndex = sorted ? sortScratch[sourceIndex] : sourceIndex;
                // Skips faces with render type -1, and faces whose alpha byte is 255, which
                // toAlpha would turn into 1 - 255/256 ≈ 0.004.
                if ((chunkFaceIndex < textureTypes.length && textureTypes[chunkFaceIndex] == -1)
                        || (chunkFaceIndex < alphas.length && (alphas[chunkFaceIndex] & 0xFF) == 255)) {
                    continue;
                }

                int aVertex = vertexA[chunkFaceIndex];
                int bVertex = vertexB[chunkFaceIndex];
                int cVertex = vertexC[chunkFaceIndex];

                // Triangles whose corners fall outside the x array are dropped instead of failing.
                if (aVertex < 0 || bVertex < 0 || cVertex < 0
                        || aVertex >= xs.length || bVertex >= xs.length || cVertex >= xs.length) {
                    continue;
                }

                // Missing colour entries default to 0 for the first corner and to the first
                // corner's colour for the others.
                int aColor = chunkFaceIndex < coloursA.length ? coloursA[chunkFaceIndex] : 0;
                int bColor = chunkFaceIndex < coloursB.length ? coloursB[chunkFaceIndex] : aColor;
                int cColor = chunkFaceIndex < coloursC.length ? coloursC[chunkFaceIndex] : aColor;
                int texture = chunkFaceIndex < texturesByFace.length ? texturesByFace[chunkFaceIndex] : -1;
                // Only the low two bits are kept: bit 0 gives a single colour and a flat normal,
                // and bit 1 drops the face when it has no texture.
                int type = chunkFaceIndex < textureTypes.length ? (textureTypes[chunkFaceIndex] & 3) : 0;

                if (texture < 0 && (type & 2) != 0) {
                    continue;
                }

                // A third colour of −1, or type 1 or 3, shades the whole face with the first
                // colour.
                if (cColor == -1 || type == 1 || type == 3) {
                    bColor = aColor;
                    cColor = aColor;
                } else {
                    bColor = ColourHelper.orDefault(bColor, aColor);
                    cColor = ColourHelper.orDefault(cColor, aColor);
                }

                // An alpha byte of 0 gives 1.0 and 128 gives 0.5; a missing entry counts as 0.
                float alpha = toAlpha(chunkFaceIndex < alphas.length ? alphas[chunkFaceIndex] : 0);
                // Per-triangle flag that also shifts the corners by the chunk's flat direction.
                boolean faceTranslucent = chunkFaceIndex < flags.length && flags[chunkFaceIndex];
                // Corners a, b and c get the coordinate pairs at 0, 2 and 4.
                computeFaceCorners(chunkFaceIndex, aVertex, bVertex, cVertex, xs, ys, zs,
                        textureFaceIndices, mappingP, mappingM, mappingN, textureCoordinates);

                addFaceCorner(vertexBuffer, face, xs, ys, zs, vertexNormals, aVertex, aColor, texture, alpha,
                        faceTranslucent, flatDirection, textureCoordinates[0], textureCoordinates[1], rotatedOffset);
                addFaceCorner(vertexBuffer, face, xs, ys, zs, vertexNormals, bVertex, bColor, texture, alpha,
                        faceTranslucent, flatDirection, textureCoordinates[2], textureCoordinates[3], rotatedOffset);
                addFaceCorner(vertexBuffer, face, xs, ys, zs, vertexNormals, cVertex, cColor, texture, alpha,
                        faceTranslucent, flatDirection, textureCoordinates[4], textureCoordinates[5], rotatedOffset);

                // Each addFaceCorner call appends exactly one vertex, so the triangle is the last
                // three vertices.
                int triangleBase = vertexBuffer.count - 3;
                // Overwrites the normals just written with the triangle's plane normal.
                if (vertexNormals == null || (type & 1) != 0) {
                    computeFaceNormal(vertexBuffer.data, triangleBase);
                }
            }
        }
    }

    /**
     * Appends one corner in world space. Flagged triangles are shifted by the flat direction, x
     * and z are rotated by the face rotation, and then the face position is added; y is only
     * translated.
     */
    private static void addFaceCorner(VertexBuffer vertexBuffer, Model.Face face, int[] xs, int[] ys, int[] zs, float[] vertexNormals,
                                      int vertexIndex, int colorId, int textureId, float alpha, boolean faceTranslucent,
                                      float[] flatDirection, float u, float v, float[] offset) {
        float x = xs[vertexIndex] + (faceTranslucent ? flatDirection[0] : 0.0F);
        float z = zs[vertexIndex];
        computeRotatedOffset(face.getRotation(), x, z + (faceTranslucent ? flatDirection[1] : 0.0F), offset);

        float worldX = face.getX() + offset[0];
        float worldY = face.getY() + ys[vertexIndex];
        float worldZ = face.getZ() + offset[1];

        // Without vertex normals this up vector is a placeholder that computeFaceNormal replaces
        // once the triangle is complete.
        float normalX = 0.0F;
        float normalY = 1.0F;
        float normalZ = 0.0F;
        if (vertexNormals != null) {
            // Reuses offset as scratch, since the rotated position was already copied into worldX
            // and worldZ.
            computeRotatedOffset(face.getRotation(), vertexNormals[vertexIndex * 3], vertexNormals[vertexIndex * 3 + 2], offset);
            normalX = offset[0];
            normalY = vertexNormals[vertexIndex * 3 + 1];
            normalZ = offset[1];
        }

        int color = ColourHelper.orDefault(colorId, 0);
        int drawColor = ColourHelper.toGreyIfAllowed(color, textureId);

        // The flags slot packs 1 for a special texture level, the smoothing level times 2, and 8
        // for a translucent face. Smoothing level 2 on a translucent face with an ordinary texture
        // gives 0 + 4 + 8 = 12.
        vertexBuffer.addVertex(
                worldX,
                worldY,
                worldZ,
                normalX,
                normalY,
                normalZ,
                ColourHelper.redFraction(drawColor),
                ColourHelper.greenFraction(drawColor),
                ColourHelper.blueFraction(drawColor),
                u,
                v,
                textureId,
                (ColourHelper.isSpecialLevel(textureId) ? 1 : 0) + face.getSmoothingLevel() * 2 + (face.isTranslucent() ? 8 : 0),
                alpha);
    }

    /**
     * Counting sort of face indices by level (clamped to 0..11). Returns false when the faces are
     * already in order and no permutation was written.
     */
    private static boolean sortByLevel(int[] levels, int faceCount, int[] sourceFaces, int[] bucketCounts) {
        if (levels.length == 0 || faceCount <= 1) {
            return false;
        }

        int previousLevel = -1;
        boolean ordered = true;
        Arrays.fill(bucketCounts, 0);

        for (int i = 0; i < faceCount; i++) {
            // Faces past the end of levels count as level 0, and clamping to 0..11 gives every
            // value a bucket.
            int level = i < levels.length ? levels[i] : 0;
            level = Math.max(0, Math.min(11, level));
            bucketCounts[level]++;
            // One pass fills the counts and detects non-decreasing input, so sorted input returns
            // before anything is written.
            ordered &= level >= previousLevel;
            previousLevel = level;
        }

        if (ordered) {
            return false;
        }

        // Turns counts into start offsets, for example counts [1,1,2] become offsets [0,1,2].
        int offset = 0;
        for (int i = 0; i < bucketCounts.length; i++) {
            int count = bucketCounts[i];
            bucketCounts[i] = offset;
            offset += count;
        }

        // Placement is stable, keeping the original order within a level. Example: levels
        // [2,0,2,1] produce the order [1,3,0,2].
        for (int i = 0; i < faceCount; i++) {
            int level = i < levels.length ? levels[i] : 0;
            level = Math.max(0, Math.min(11, level));
            sourceFaces[bucketCounts[level]++] = i;
        }

        return true;
    }

    /**
     * Averages x and z over every corner of flagged triangles, counting shared corners each time,
     * then scales the direction to length 2. Example: an average of (3,4) has length 5 and gives
     * (1.2,1.6). The output stays (0,0) when nothing qualifies or the average lies within 0.001 of
     * the origin.
     */
    private static void computeFlatDirection(boolean[] faceFlags, int[] xs, int[] zs, int[] vertexA, int[] vertexB, int[] vertexC, float[] out) {
        out[0] = 0.0F;
        out[1] = 0.0F;

        long sumX = 0L;
        long sumZ = 0L;
        int count = 0;
        // Stops at the shorter of the flag and first-corner arrays; out-of-range corners are
        // skipped one by one.
        for (int face = 0; face < faceFlags.length && face < vertexA.length; face++) {
            if (!faceFlags[face]) {
                continue;
            }

            int a = vertexA[face];
            int b = vertexB[face];
            int c = vertexC[face];
            if (a >= 0 && a < xs.length && a < zs.length) {
                sumX += xs[a];
                sumZ += zs[a];
                count++;
            }
            if (b >= 0 && b < xs.length && b < zs.length) {
                sumX += xs[b];
                sumZ += zs[b];
                count++;
            }
            if (c >= 0 && c < xs.length && c < zs.length) {
                sumX += xs[c];
                sumZ += zs[c];
                count++;
            }
        }

        if (count == 0) {
            return;
        }

        float avgX = (float) sumX / count;
        float avgZ = (float) sumZ / count;
        float length = (float) Math.sqrt(avgX * avgX + avgZ * avgZ);
        if (length > 0.001F) {
            out[0] = avgX / length * 2.0F;
            out[1] = avgZ / length * 2.0F;
        }
    }

    /**
     * Each usable triangle adds its unit normal to its three corners, and each sum is then
     * normalised, so adjacent triangles count equally regardless of area. Vertices touched by no
     * usable triangle keep a zero normal.
     */
    private static float[] computeVertexNormals(int[] xs, int[] ys, int[] zs, int[] vertexA, int[] vertexB, int[] vertexC, int[] textureTypes, int faceCount) {
        float[] normals = new float[xs.length * 3];

        for (int face = 0; face < faceCount; face++) {
            // Triangles with render type -1 or bit 0 set are left out, since addFaces gives them
            // flat normals.
            if (face < textureTypes.length && (textureTypes[face] == -1 || (textureTypes[face] & 1) != 0)) {
                continue;
            }

            int a = vertexA[face];
            int b = vertexB[face];
            int c = vertexC[face];
            if (!isValidIndex(a, xs, ys, zs) || !isValidIndex(b, xs, ys, zs) || !isValidIndex(c, xs, ys, zs)) {
                continue;
            }

            float abx = xs[b] - xs[a];
            float aby = ys[b] - ys[a];
            float abz = zs[b] - zs[a];
            float acx = xs[c] - xs[a];
            float acy = ys[c] - ys[a];
            float acz = zs[c] - zs[a];

            float nx = aby * acz - abz * acy;
            float ny = abz * acx - abx * acz;
            float nz = abx * acy - aby * acx;
            float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
            // Degenerate triangles have no direction and are skipped, which avoids dividing by
            // zero.
            if (length < 0.000001F) {
                continue;
            }

            nx /= length;
            ny /= length;
            nz /= length;
            addNormal(normals, a, nx, ny, nz);
            addNormal(normals, b, nx, ny, nz);
            addNormal(normals, c, nx, ny, nz);
        }

        for (int vertex = 0; vertex < xs.length; vertex++) {
            int offset = vertex * 3;
            float x = normals[offset];
            float y = normals[offset + 1];
            float z = normals[offset + 2];
            float length = (float) Math.sqrt(x * x + y * y + z * z);
            if (length < 0.000001F) {
                continue;
            }

            normals[offset] = x / length;
            normals[offset + 1] = y / length;
            normals[offset + 2] = z / length;
        }

        return normals;
    }

    private static void addNormal(float[] normals, int vertex, float x, float y, float z) {
        int offset = vertex * 3;
        normals[offset] += x;
        normals[offset + 1] += y;
        normals[offset + 2] += z;
    }

    /**
     * Picks the triangle that defines texture space: the face's mapping triangle from the P, M and
     * N arrays, or else the face itself. It then writes each corner's barycentric u,v in that
     * triangle; using the face itself gives (0,0), (1,0) and (0,1) for a, b and c.
     */
    private static void computeFaceCorners(int face, int a, int b, int c, int[] xs, int[] ys, int[] zs,
                                           int[] textureFaceIndices, int[] mappingP, int[] mappingM, int[] mappingN, float[] out) {
        int m = a;
        int n = b;
        int o = c;

        if (face < textureFaceIndices.length && textureFaceIndices[face] != -1) {
            // Only the low 8 bits are used to index the mapping arrays.
            int textureFace = textureFaceIndices[face] & 255;
            if (textureFace < mappingP.length && textureFace < mappingM.length && textureFace < mappingN.length) {
                m = mappingP[textureFace];
                n = mappingM[textureFace];
                o = mappingN[textureFace];
            }
        }

        // Any out-of-range mapping corner falls back to the face's own corners instead of reading
        // outside the arrays.
        if (!isValidIndex(m, xs, ys, zs) || !isValidIndex(n, xs, ys, zs) || !isValidIndex(o, xs, ys, zs)) {
            m = a;
            n = b;
            o = c;
        }

        computeBarycentric(a, m, n, o, xs, ys, zs, out, 0);
        computeBarycentric(b, m, n, o, xs, ys, zs, out, 2);
        computeBarycentric(c, m, n, o, xs, ys, zs, out, 4);
    }

    /**
     * Solves p - m ≈ u(n - m) + v(o - m) with dot products, which projects points off the plane
     * onto it. u goes to out[destination] and v to the next slot.
     */
    private static void computeBarycentric(int point, int m, int n, int o, int[] xs, int[] ys, int[] zs, float[] out, int destination) {
        float abx = xs[n] - xs[m];
        float aby = ys[n] - ys[m];
        float abz = zs[n] - zs[m];
        float acx = xs[o] - xs[m];
        float acy = ys[o] - ys[m];
        float acz = zs[o] - zs[m];
        float apx = xs[point] - xs[m];
        float apy = ys[point] - ys[m];
        float apz = zs[point] - zs[m];

        float dot00 = abx * abx + aby * aby + abz * abz;
        float dot01 = abx * acx + aby * acy + abz * acz;
        float dot11 = acx * acx + acy * acy + acz * acz;
        float dot02 = apx * abx + apy * aby + apz * abz;
        float dot12 = apx * acx + apy * acy + apz * acz;
        float denominator = dot00 * dot11 - dot01 * dot01;

        // For a degenerate texture triangle the corner gets 1 on the axis whose vertex index it
        // shares, else 0.
        if (Math.abs(denominator) < 0.000001F) {
            out[destination] = point == n ? 1.0F : 0.0F;
            out[destination + 1] = point == o ? 1.0F : 0.0F;
            return;
        }

        out[destination] = (dot11 * dot02 - dot01 * dot12) / denominator;
        out[destination + 1] = (dot00 * dot12 - dot01 * dot02) / denominator;
    }

    private static boolean isValidIndex(int index, int[] xs, int[] ys, int[] zs) {
        return index >= 0 && index < xs.length && index < ys.length && index < zs.length;
    }

    /**
     * Maps an alpha byte to opacity: 0 gives 1.0 and 255 gives 1/256.
     */
    private static float toAlpha(int renderAlpha) {
        return 1.0F - (renderAlpha & 255) / 256.0F;
    }

    /**
     * Rotates (localX, localZ) about the y axis. Lookup tables are used when both exist and yaw
     * indexes them; otherwise sin and cos are computed with yaw·π/1024 as the angle, so 2048 units
     * make a full turn.
     */
    private static void computeRotatedOffset(int yaw, float localX, float localZ, float[] out) {
        float s;
        float c;
        if (com.elrilix.client.ModelCache.sine != null && yaw >= 0 && yaw < com.elrilix.client.ModelCache.sine.length && com.elrilix.client.ModelCache.cosine != null && yaw < com.elrilix.client.ModelCache.cosine.length) {
            s = com.elrilix.client.ModelCache.sine[yaw] / 65536.0F;
            c = com.elrilix.client.ModelCache.cosine[yaw] / 65536.0F;
        } else {
            double angle = yaw * Math.PI / 1024.0;
            s = (float) Math.sin(angle);
            c = (float) Math.cos(angle);
        }

        // Example: yaw 512 in the computed branch gives s = 1 and c = 0, mapping (x, z) to (z,
        // -x).
        out[0] = localZ * s + localX * c;
        out[1] = localZ * c - localX * s;
    }

    /**
     * Writes the unit normal of (b - a) × (c - a) into the normal slots of the three vertices
     * starting at triangleBase; a degenerate triangle gets (0,-1,0).
     */
    private static void computeFaceNormal(float[] vertices, int triangleBase) {
        int a = triangleBase * 14;
        int b = (triangleBase + 1) * 14;
        int c = (triangleBase + 2) * 14;

        float abx = vertices[b] - vertices[a];
        float aby = vertices[b + 1] - vertices[a + 1];
        float abz = vertices[b + 2] - vertices[a + 2];
        float acx = vertices[c] - vertices[a];
        float acy = vertices[c + 1] - vertices[a + 1];
        float acz = vertices[c + 2] - vertices[a + 2];

        float nx = aby * acz - abz * acy;
        float ny = abz * acx - abx * acz;
        float nz = abx * acy - aby * acx;
        float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);

        if (length < 0.000001F) {
            nx = 0.0F;
            ny = -1.0F;
            nz = 0.0F;
        } else {
            nx /= length;
            ny /= length;
            nz /= length;
        }

        // Offset 3 is the first normal float within each 14-float vertex.
        for (int i = 0; i < 3; i++) {
            int offset = (triangleBase + i) * 14 + 3;
            vertices[offset] = nx;
            vertices[offset + 1] = ny;
            vertices[offset + 2] = nz;
        }
    }

}
