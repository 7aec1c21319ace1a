/*
 * Maps a cell offset inside an 8-by-8 block, coordinates 0 to 7, under rotation by quarter turns,
 * where only the low two bits of rotation count. The Area variants also take the object's width
 * and height so the opposite corner is used on flipped axes.
 */
package com.elrilix.client;

final class RotationUtil {

    public static int rotateX(int rotation, int x, int y) {
        int turns = rotation & 3;
        if (turns == 0) {
            return y;
        } else if (turns == 1) {
            return x;
        } else {
            return turns == 2 ? 7 - y : 7 - x;
        }
    }

    public static int rotateY(int x, int rotation, int y) {
        int turns = rotation & 3;
        if (turns == 0) {
            return x;
        } else if (turns == 1) {
            return 7 - y;
        } else {
            return turns == 2 ? 7 - x : y;
        }
    }

    public static int rotateXArea(int rotation, int height, int x, int y, int width) {
        int turns = rotation & 3;
        if (turns == 0) {
            return x;
        } else if (turns == 1) {
            return y;
        } else {
            // E.g. two turns, x 2, width 3: 7 - 2 - 2 = 3, so the three-wide span 2..4 maps to
            // 3..5.
            return turns == 2 ? 7 - x - (width - 1) : 7 - y - (height - 1);
        }
    }

    public static int rotateYArea(int x, int height, int rotation, int width, int y) {
        int turns = rotation & 3;
        if (turns == 0) {
            return x;
        } else if (turns == 1) {
            return 7 - y - (width - 1);
        } else {
            return turns == 2 ? 7 - x - (height - 1) : y;
        }
    }
}
