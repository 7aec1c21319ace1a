/*
 * Steps a character-creation body part to the previous or next identity kit, wrapping around the
 * kit list and skipping kits that are non-selectable or belong to another body part, then flags
 * the creation screen for update.
 */
package com.elrilix.client;

public class IdentityKitCycler {

    public static void cycleKit(int part, int dir, boolean male) {
        int currentKitIdx = Client.instance.selectedIdentityKitBodyPartModel[part];
        if (currentKitIdx == -1)
            return;

        // Female kits use body part ids 7 higher than the male ones for the same part.
        int offset = male ? 0 : 7;
        System.out.println(part+", "+dir+", "+currentKitIdx + ", offset "+offset);
        do {
            if (dir == 0) {
                currentKitIdx--;
                // Adding the length before the modulo wraps index 0 round to the last kit.
                currentKitIdx = (currentKitIdx + IdentityKit.length) % IdentityKit.length;
            } else {
                currentKitIdx++;
                currentKitIdx %= IdentityKit.length;
            }
        } while (isPartBlocked(currentKitIdx, part, offset, male));

        Client.instance.selectedIdentityKitBodyPartModel[part] = currentKitIdx;
        Client.instance.updateCharacterCreation = true;
    }

    private static boolean isPartBlocked(int index, int part, int offset, boolean male) {
        IdentityKit kit = IdentityKit.kits[index];
        return kit.nonSelectable || kit.bodyPartId != part + offset;
    }
}
