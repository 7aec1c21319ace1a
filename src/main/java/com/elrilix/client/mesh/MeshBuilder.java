/*
 * Turns a scene Model into a SmoothedMesh by walking its tiles in list order and emitting loose
 * triangles, three vertices each, into a growable accumulator. For each tile, buildMesh first
 * stamps the tile's plane and running index on the accumulator. Then addQuads emits the tile's own
 * surface and addFaceGroups emits any attached face group, so both share that plane and index.
 * Per-vertex flags are 0 for tile quads and come from the group's flags array otherwise. hashScene
 * gives a cheap key over the same inputs by sampling a few tiles rather than walking all of them.
 */
package com.elrilix.client.mesh;

import com.elrilix.client.render.scene.Model;

import java.util.Arrays;
import java.util.List;

public final class MeshBuilder {
    public static SmoothedMesh buildMesh(Model model, boolean smooth, DetailLevel detail) {
        // Six vertices per tile covers the two quad triangles; face groups can push past this and
        // trigger growth.
        MeshAccumulator acc = new MeshAccumulator(Math.max(6, model.getTiles().size() * 6));
        int index = 0;
        for (Model.Face2 face : model.getTiles()) {
            acc.currentPlane = face.getPlane();
            // The index counts every tile, including ones addQuads skips, so face indices match
            // tile positions in the list.
            acc.currentIndex = index++;
            addQuads(acc, face);
            if (face.getFaceGroup() != null) {
                addFaceGroups(acc, face.getFaceGroup());
            }
        }
        return acc.build(smooth, detail);
    }

    public static int hashScene(Model model, boolean smooth, DetailLevel detail) {
        // A null detail level hashes the same as HD, matching the default SmoothedMesh applies to
        // null shading.
        DetailLevel level = detail == null ? DetailLevel.HD : detail;
        // The seed mixes the smoothing switch and the level's ordinal, so toggling either changes
        // the key even for a null model.
        int hash = 31 * (smooth ? 1 : 0) + level.ordinal();
        if (model == null) {
            return hash;
        }
        hash = 31 * hash + model.getTiles().size();
        Model.Camera camera = model.getCamera();
        if (camera != null) {
            hash = 31 * hash + camera.getGroundKey();
        }
        List<Model.Face2> list = model.getTiles();
        if (!list.isEmpty()) {
            // Samples the first, last and middle faces only.
            Model.Face2 first = list.get(0);
            Model.Face2 last = list.get(list.size() - 1);
            Model.Face2 middle = list.get(list.size() / 2);
            hash = 31 * hash + first.getPlane();
            hash = 31 * hash + first.getX();
            hash = 31 * hash + first.getZ();
            hash = 31 * hash + first.getTextureId();
            hash = 31 * hash + first.getSwHeight();
            hash = 31 * hash + last.getPlane();
            hash = 31 * hash + last.getX();
            hash = 31 * hash + last.getZ();
            hash = 31 * hash + last.getTextureId();
            hash = 31 * hash + last.getSwHeight();
            hash = 31 * hash + middle.getX();
            hash = 31 * hash + middle.getZ();
            hash = 31 * hash + middle.getBaseColour();
        }
        return hash;
    }

    // Splits a tile into two triangles, skipping the half whose corner colour is the sentinel.
    private static void addQuads(MeshAccumulator acc, Model.Face2 face) {
        int textureId = face.getTextureId();
        int colourA = face.getSwColour();
        int colourB = face.getSeColour();
        int colourC = face.getNeColour();
        int colourD = face.getNwColour();
        int baseColour = face.getBaseColour();
        // A tile with no texture and all five colours zero produces no geometry at all.
        if (textureId < 0 && colourA == 0 && colourB == 0 && colourC == 0 && colourD == 0 && baseColour == 0) {
            return;
        }

        // Tile coordinates are scaled by 128 world units: a tile at x 3, z 5 spans x 384 to 512
        // and z 640 to 768.
        float baseX = face.getX() * 128f;
        float baseZ = face.getZ() * 128f;
        float yA = face.getSwHeight();
        float yB = face.getSeHeight();
        float yC = face.getNeHeight();
        float yD = face.getNwHeight();

        // The fallback colour is computed once from the raw corner values and shared by all four
        // corners.
        int fallback = firstValidColor(colourA, colourB, colourC, colourD, baseColour);
        int resolvedA = ColourHelper.orDefault(colourA, fallback);
        int resolvedB = ColourHelper.orDefault(colourB, fallback);
        int resolvedC = ColourHelper.orDefault(colourC, fallback);
        int resolvedD = ColourHelper.orDefault(colourD, fallback);
        // Tile quads always carry flag 0, which lets bakeColors in SmoothedMesh merge their
        // colours across texture ids through canSmooth.
        acc.currentFlag = 0;

        // The first triangle is NE, NW, SE and depends only on the NW colour. The second is SW,
        // SE, NW and depends only on the SW colour, so the two triangles meet along the SE to NW
        // diagonal.
        if (!ColourHelper.isSentinel(colourD)) {
            acc.addVertex(baseX + 128f, yC, baseZ + 128f, resolvedC, textureId);
            acc.addVertex(baseX, yD, baseZ + 128f, resolvedD, textureId);
            acc.addVertex(baseX + 128f, yB, baseZ, resolvedB, textureId);
        }
        if (!ColourHelper.isSentinel(colourA)) {
            acc.addVertex(baseX, yA, baseZ, resolvedA, textureId);
            acc.addVertex(baseX + 128f, yB, baseZ, resolvedB, textureId);
            acc.addVertex(baseX, yD, baseZ + 128f, resolvedD, textureId);
        }
    }

    /**
     * This takes the first corner in SW, SE, NE, NW order that is neither the sentinel nor zero,
     * otherwise the base colour.
     */
    private static int firstValidColor(int colourA, int colourB, int colourC, int colourD, int baseColour) {
        if (!ColourHelper.isSentinel(colourA) && colourA != 0) {
            return colourA;
        }
        if (!ColourHelper.isSentinel(colourB) && colourB != 0) {
            return colourB;
        }
        if (!ColourHelper.isSentinel(colourC) && colourC != 0) {
            return colourC;
        }
        if (!ColourHelper.isSentinel(colourD) && colourD != 0) {
            return colourD;
        }
        return baseColour;
    }

    private static void addFaceGroups(MeshAccumulator acc, Model.FaceGroup group) {
        int[] xs = group.getVerticesX();
        int[] ys = group.getVerticesY();
        int[] zs = group.getVerticesZ();
        int[] a = group.getTrianglesA();
        int[] b = group.getTrianglesB();
        int[] c = group.getTrianglesC();
        int[] colourA = group.getColoursA();
        int[] colourB = group.getColoursB();
        int[] colourC = group.getColoursC();
        int[] textureIds = group.getTextureIds();
        int[] flags = group.getFlags();

        // Only the triangle and colour arrays bound the loop; textureIds and flags may be shorter
        // and are defaulted per face below.
        int count = Math.min(Math.min(a.length, Math.min(b.length, c.length)),
                Math.min(colourA.length, Math.min(colourB.length, colourC.length)));
        for (int i = 0; i < count; i++) {
            // A face with any out-of-range corner is dropped whole, so the three addFace calls
            // below always emit a full triangle and vertex triples stay aligned.
            if (!isValidIndex(xs, ys, zs, a[i]) || !isValidIndex(xs, ys, zs, b[i]) || !isValidIndex(xs, ys, zs, c[i])) {
                continue;
            }
            if (ColourHelper.isSentinel(colourA[i])) {
                continue;
            }
            // Missing texture ids become -1 and missing flags become 1.
            int textureId = i < textureIds.length ? textureIds[i] : -1;
            // The flag is set before the three vertices are added because addVertex copies
            // currentFlag into each vertex.
            acc.currentFlag = i < flags.length ? flags[i] : 1;

            int colour = colourA[i];
            // Corners B and C are resolved against corner A's colour, which was already checked
            // not to be the sentinel.
            int resolvedB = ColourHelper.orDefault(colourB[i], colour);
            int resolvedC = ColourHelper.orDefault(colourC[i], colour);
            addFace(acc, xs, ys, zs, a[i], colour, textureId);
            addFace(acc, xs, ys, zs, b[i], resolvedB, textureId);
            addFace(acc, xs, ys, zs, c[i], resolvedC, textureId);
        }
    }

    /**
     * Repeats the bounds check so a single out-of-range index adds nothing rather than throwing.
     */
    private static void addFace(MeshAccumulator acc, int[] xs, int[] ys, int[] zs, int index, int colour, int textureId) {
        if (isValidIndex(xs, ys, zs, index)) {
            acc.addVertex(xs[index], ys[index], zs[index], colour, textureId);
        }
    }

    private static boolean isValidIndex(int[] xs, int[] ys, int[] zs, int index) {
        // The index must fit all three coordinate arrays, which need not share a length.
        return index >= 0 && index < xs.length && index < ys.length && index < zs.length;
    }

    /**
     * Holds parallel per-vertex arrays (three position floats and one slot in each int array per
     * vertex) and a count of vertices written. currentPlane, currentIndex and currentFlag act as a
     * cursor: callers set them first, and addVertex stamps them onto every vertex added until they
     * change.
     */
    private static final class MeshAccumulator {
        private float[] positions;
        private int[] colours;
        private int[] textureIds;
        private int[] planes;
        private int[] faceIndices;
        private int[] faceFlags;
        private int currentPlane;
        private int currentIndex;
        private int currentFlag;
        private int count;

        MeshAccumulator(int capacity) {
            positions = new float[capacity * 3];
            colours = new int[capacity];
            textureIds = new int[capacity];
            planes = new int[capacity];
            faceIndices = new int[capacity];
            faceFlags = new int[capacity];
        }

        void addVertex(float x, float y, float z, int colour, int textureId) {
            // Growth happens before writing, so count is always a valid slot by the next line.
            ensureCapacity();
            int base = count * 3;
            positions[base] = x;
            positions[base + 1] = y;
            positions[base + 2] = z;
            // colour goes into colours and textureId into textureIds, and build hands both to the
            // mesh in that order.
            colours[count] = colour;
            textureIds[count] = textureId;
            planes[count] = currentPlane;
            faceIndices[count] = currentIndex;
            faceFlags[count] = currentFlag;
            count++;
        }

        SmoothedMesh build(boolean smooth, DetailLevel shading) {
            // Each array is trimmed to count, so the mesh gets exact lengths and the accumulator's
            // spare capacity is dropped.
            return new SmoothedMesh(Arrays.copyOf(positions, count * 3), Arrays.copyOf(colours, count),
                    Arrays.copyOf(textureIds, count), Arrays.copyOf(planes, count), Arrays.copyOf(faceIndices, count),
                    Arrays.copyOf(faceFlags, count), smooth, shading);
        }

        private void ensureCapacity() {
            // Growth is checked against colours alone, and every parallel array is resized
            // together to keep one length.
            if (count < colours.length) {
                return;
            }
            // Capacity doubles, with a floor of 6: a full 6-slot accumulator grows to 12, then 24.
            int max = Math.max(6, colours.length * 2);
            positions = Arrays.copyOf(positions, max * 3);
            colours = Arrays.copyOf(colours, max);
            textureIds = Arrays.copyOf(textureIds, max);
            planes = Arrays.copyOf(planes, max);
            faceIndices = Arrays.copyOf(faceIndices, max);
            faceFlags = Arrays.copyOf(faceFlags, max);
        }
    }
}
