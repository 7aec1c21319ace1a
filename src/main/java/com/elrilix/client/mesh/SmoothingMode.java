/*
 * Maps a configuration string to one of three smoothing presets, each carrying an iteration cap
 * plus radius, distance, weight and pass settings; only HIGH has non-zero radius, distance, weight
 * and passes.
 */
package com.elrilix.client.mesh;

import com.elrilix.client.GlRenderTarget;
import com.elrilix.client.RenderTarget;

import java.util.Locale;

public enum SmoothingMode {
    OFF(0, 0, 0f, 0f, 0),
    MEDIUM(Integer.MAX_VALUE, 0, 0f, 0f, 0),
    HIGH(Integer.MAX_VALUE, 8, 384f, 1f, 3);

    private final int maxIterations;
    private final int radius;
    private final float distance;
    private final float weight;
    private final int passes;

    SmoothingMode(int maxIterations, int radius, float distance, float weight, int passes) {
        this.maxIterations = maxIterations;
        this.radius = radius;
        this.distance = distance;
        this.weight = weight;
        this.passes = passes;
    }

    // Unknown or missing values fall back to MEDIUM.
    public static SmoothingMode parse(String value) {
        if (value != null) {
            try {
                // Input is trimmed and uppercased, so " high " gives HIGH; an unknown name throws
                // inside valueOf and falls through to MEDIUM.
                return valueOf(value.trim().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return MEDIUM;
    }

    /**
     * This and isTrackedSource apply the same test, accepting GlRenderTarget instances and
     * subclasses only.
     */
    public static boolean isTrackedTarget(RenderTarget target) {
        return target instanceof GlRenderTarget;
    }

    public static boolean isTrackedSource(RenderTarget target) {
        return target instanceof GlRenderTarget;
    }

    public int clampIterations(int iterations) {
        // Clamps below at 0 and above at the preset cap: OFF turns 5 into 0, while MEDIUM and HIGH
        // only lift negatives to 0.
        return Math.min(Math.max(0, iterations), maxIterations);
    }

    public boolean isEnabled() {
        return this != OFF;
    }

    public int getRadius() {
        return radius;
    }

    public float getDistance() {
        return distance;
    }

    public float getWeight() {
        return weight;
    }

    public int getPasses() {
        return passes;
    }
}
