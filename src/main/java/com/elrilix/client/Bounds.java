/*
 * Holds a mutable rectangle as minimum and maximum X and Y integers.
 */
package com.elrilix.client;

final class Bounds {

    int minX;
    int minY;
    int maxX;
    int maxY;

    public Bounds() {
    }
}
