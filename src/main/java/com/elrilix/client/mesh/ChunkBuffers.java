/*
 * Takes a snapshot of a ModelCache as per-vertex, per-face and per-mapping int arrays plus one
 * boolean flag array, each cut down to the count the model declares. The only entry point is
 * create, which returns null for a null model and otherwise runs the private constructor. The
 * package then reads the arrays through package-private getters. A null source array or a
 * non-positive count gives an empty array, and no array is ever padded beyond its source, so
 * lengths can differ from the declared counts and from each other.
 */
package com.elrilix.client.mesh;

import com.elrilix.client.ModelCache;

import java.util.Arrays;

public final class ChunkBuffers {
    /**
     * Vertex arrays are cut to vertexCount and face arrays to faceCount. The three mapping
     * coordinate arrays are cut to mappingCount, while mappingTriangles, being per face, uses
     * faceCount.
     */
    private ChunkBuffers(ModelCache model) {
        xCoords = copyClamped(model.xCoords, model.vertexCount);
        yCoords = copyClamped(model.yCoords, model.vertexCount);
        zCoords = copyClamped(model.zCoords, model.vertexCount);
        trianglesA = copyClamped(model.trianglesA, model.faceCount);
        trianglesB = copyClamped(model.trianglesB, model.faceCount);
        trianglesC = copyClamped(model.trianglesC, model.faceCount);
        coloursA = copyClamped(model.coloursA, model.faceCount);
        coloursB = copyClamped(model.coloursB, model.faceCount);
        coloursC = copyClamped(model.coloursC, model.faceCount);
        textureIds = copyClamped(model.textureIds, model.faceCount);
        mappingTriangles = copyClamped(model.mappingTriangles, model.faceCount);
        mappingP = copyClamped(model.mappingP, model.mappingCount);
        mappingM = copyClamped(model.mappingM, model.mappingCount);
        mappingN = copyClamped(model.mappingN, model.mappingCount);
        alphas = copyClamped(model.alphas, model.faceCount);
        renderTypes = copyClamped(model.renderTypes, model.faceCount);
        // Unlike the other fields, a missing priorities array is filled from the default instead of
        // being left empty.
        priorities = buildArray(model.priorities, model.faceCount, model.defaultPriority);
        flags = copyClampedFlags(model.flags, model.faceCount);
    }

    /**
     * Null in gives null out, so callers must check the result before using it.
     */
    public static ChunkBuffers create(ModelCache model) {
        return model == null ? null : new ChunkBuffers(model);
    }

    public int faceCount() {
        // This is taken from trianglesA alone, so a model without corner A indices reports zero faces
        // even when its faceCount is positive.
        return trianglesA.length;
    }

    /**
     * Each getter hands out the stored array itself, not a copy, so a write through it changes
     * what every later reader of this instance sees.
     */
    int[] getXCoords() {
        return xCoords;
    }

    int[] getYCoords() {
        return yCoords;
    }

    int[] getZCoords() {
        return zCoords;
    }

    int[] getTrianglesA() {
        return trianglesA;
    }

    int[] getTrianglesB() {
        return trianglesB;
    }

    int[] getTrianglesC() {
        return trianglesC;
    }

    int[] getColoursA() {
        return coloursA;
    }

    int[] getColoursB() {
        return coloursB;
    }

    int[] getColoursC() {
        return coloursC;
    }

    int[] getTextureIds() {
        return textureIds;
    }

    int[] getMappingTriangles() {
        return mappingTriangles;
    }

    int[] getMappingP() {
        return mappingP;
    }

    int[] getMappingM() {
        return mappingM;
    }

    int[] getMappingN() {
        return mappingN;
    }

    int[] getAlphas() {
        return alphas;
    }

    int[] getRenderTypes() {
        return renderTypes;
    }

    int[] getPriorities() {
        return priorities;
    }

    boolean[] getFlags() {
        return flags;
    }

    // Without a source array, every entry takes the unsigned default; a zero default yields an empty array.
    private static int[] buildArray(int[] source, int count, byte defaultValue) {
        if (count <= 0) {
            return new int[0];
        }
        if (source != null) {
            // A present source wins even if it is shorter than count: a 4-entry priorities array
            // with faceCount 6 yields 4 entries, none taken from the default.
            return Arrays.copyOf(source, Math.min(source.length, count));
        }
        // Masking reads the byte as unsigned, so a default of -1 fills with 255 and a default of
        // 10 fills with 10.
        int fill = defaultValue & 0xFF;
        if (fill == 0) {
            return new int[0];
        }
        int[] result = new int[count];
        Arrays.fill(result, fill);
        return result;
    }

    private static int[] copyClamped(int[] source, int count) {
        // Arrays.copyOf with the smaller of the two lengths trims without padding: a 10-entry
        // source and count 6 give 6 entries, and a 4-entry source and count 6 give 4.
        return source == null || count <= 0 ? new int[0] : Arrays.copyOf(source, Math.min(source.length, count));
    }

    private static boolean[] copyClampedFlags(boolean[] source, int count) {
        return source == null || count <= 0 ? new boolean[0] : Arrays.copyOf(source, Math.min(source.length, count));
    }

    /**
     * The references are final, but the arrays behind them stay writable through the getters.
     */
    private final int[] xCoords;
    private final int[] yCoords;
    private final int[] zCoords;
    private final int[] trianglesA;
    private final int[] trianglesB;
    private final int[] trianglesC;
    private final int[] coloursA;
    private final int[] coloursB;
    private final int[] coloursC;
    private final int[] textureIds;
    private final int[] mappingTriangles;
    private final int[] mappingP;
    private final int[] mappingM;
    private final int[] mappingN;

    private final int[] alphas;
    private final int[] renderTypes;
    private final int[] priorities;
    private final boolean[] flags;
}
