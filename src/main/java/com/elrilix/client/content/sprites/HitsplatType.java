/*
 * Maps each hitsplat kind to the sprite id drawn for it; DAMAGE, DISEASE and BLANK share 2384, so
 * they look the same.
 */
package com.elrilix.client.content.sprites;

public enum HitsplatType {
    ZERO_DAMAGE(2385),
    DAMAGE(2384),
    POISON(2387),
    MAX_HIT(2386),
    DISEASE(2384),
    BLANK(2384),
    VENOM(2388),
    TINTED_ZERO_DAMAGE(2390),
    TINTED_DAMAGE(2389),
    HEAL(2391),
    BURN(2392),
    ;

    private final int spriteId;

    HitsplatType(int spriteId) {
        this.spriteId = spriteId;
    }

    public int getSpriteId() {
        return spriteId;
    }
}
