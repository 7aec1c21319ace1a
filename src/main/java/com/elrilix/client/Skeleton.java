/*
 * Reads a bone layout from a PacketBuffer as unsigned shorts in a fixed order: the bone count, one
 * type per bone, one list length per bone, then each bone's list.
 */
package com.elrilix.client;

public final class Skeleton {

    public Skeleton(PacketBuffer packet) {
        boneCount = packet.readUnsignedShort();

        boneTypes = new int[boneCount];
        for (int i = 0; i < boneCount; i++) {
            boneTypes[i] = packet.readUnsignedShort();
        }

        boneWeights = new int[boneCount][];
        for (int bone = 0; bone < boneCount; bone++) {
            boneWeights[bone] = new int[packet.readUnsignedShort()];
        }

        // Every length is read before any list entry, so the lists are filled in this second pass.
        for (int bone = 0; bone < boneCount; bone++) {
            for (int i = 0; i < boneWeights[bone].length; i++) {
                boneWeights[bone][i] = packet.readUnsignedShort();
            }
        }
    }

    public final int[] boneTypes;
    public final int[][] boneWeights;
    public final int boneCount;
}
