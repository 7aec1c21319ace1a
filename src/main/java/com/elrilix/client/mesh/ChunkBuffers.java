package com.elrilix.client.mesh;

import com.elrilix.client.ModelCache;

import java.util.Arrays;

/**
 * Each array is a fresh copy taken at construction and cut to the model's count, so later writes
 * to the model's arrays do not show here.
 */
public final class ChunkBuffers {
    private ChunkBuffers(ModelCache model) {
        // Copies are never padded. A source shorter than its count keeps its own length, so arrays
        // in one group (vertex, face or tint) can differ in length.
        xCoords = copyClamped(model.xCoords, model.vertexCount);
        yCoords = copyClamped(model.yCoords, model.vertexCount);
        zCoords = copyClamped(model.zCoords, model.vertexCount);
        faceColors = copyClamped(model.faceColors, model.faceCount);
        faceShades = copyClamped(model.faceShades, model.faceCount);
        faceAlphas = copyClamped(model.faceAlphas, model.faceCount);
        faceLights = copyClamped(model.faceLights, model.faceCount);
        faceFlags = copyClamped(model.faceFlags, model.faceCount);
        faceTextures = copyClamped(model.faceTextures, model.faceCount);
        faceMaterials = copyClamped(model.faceMaterials, model.faceCount);
        faceGroups = copyClamped(model.faceGroups, model.faceCount);
        tintR = copyClamped(model.tintR, model.tintCount);
        tintG = copyClamped(model.tintG, model.tintCount);
        tintB = copyClamped(model.tintB, model.tintCount);
        alphas = copyClamped(model.alphas, model.faceCount);
        textures = copyClamped(model.textures, model.faceCount);
        // Unlike the other fields, a missing extras array is filled from the default instead of
        // being left empty.
        extras = buildArray(model.extras, model.faceCount, model.extrasDefault);
        flags = copyClampedFlags(model.flags, model.faceCount);
    }

    public static ChunkBuffers create(ModelCache model) {
        // A null model gives null, not an empty instance.
        return model == null ? null : new ChunkBuffers(model);
    }

    public int faceCount() {
        // This is taken from faceColors alone, so a model without face colours reports zero faces
        // even when its faceCount is positive.
        return faceColors.length;
    }

    /**
     * The getters return the stored arrays themselves, so a write through one is seen by every
     * other holder.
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

    int[] getFaceColors() {
        return faceColors;
    }

    int[] getFaceShades() {
        return faceShades;
    }

    int[] getFaceAlphas() {
        return faceAlphas;
    }

    int[] getFaceLights() {
        return faceLights;
    }

    int[] getFaceFlags() {
        return faceFlags;
    }

    int[] getFaceTextures() {
        return faceTextures;
    }

    int[] getFaceMaterials() {
        return faceMaterials;
    }

    int[] getFaceGroups() {
        return faceGroups;
    }

    int[] getTintR() {
        return tintR;
    }

    int[] getTintG() {
        return tintG;
    }

    int[] getTintB() {
        return tintB;
    }

    int[] getAlphas() {
        return alphas;
    }

    int[] getTextures() {
        return textures;
    }

    int[] getExtras() {
        return extras;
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
            return Arrays.copyOf(source, Math.min(source.length, count));
        }
        int fill = defaultValue & 0xFF;
        if (fill == 0) {
            return new int[0];
        }
        int[] result = new int[count];
        Arrays.fill(result, fill);
        return result;
    }

    private static int[] copyClamped(int[] source, int count) {
        // A null source or a non-positive count gives a new empty array, never null.
        return source == null || count <= 0 ? new int[0] : Arrays.copyOf(source, Math.min(source.length, count));
    }

    private static boolean[] copyClampedFlags(boolean[] source, int count) {
        return source == null || count <= 0 ? new boolean[0] : Arrays.copyOf(source, Math.min(source.length, count));
    }

    private final int[] xCoords;
    private final int[] yCoords;
    private final int[] zCoords;
    private final int[] faceColors;
    private final int[] faceShades;
    private final int[] faceAlphas;
    private final int[] faceLights;
    private final int[] faceFlags;
    private final int[] faceTextures;
    private final int[] faceMaterials;
    private final int[] faceGroups;
    private final int[] tintR;
    private final int[] tintG;
    private final int[] tintB;

    private final int[] alphas;
    private final int[] textures;
    private final int[] extras;
    private final boolean[] flags;
}
