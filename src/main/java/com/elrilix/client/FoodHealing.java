/*
 * Turns an eat action into a predicted hitpoints readout. describeHitpoints finds the food with
 * FoodType.fromName and asks it for a heal amount and a cap value. It clamps hpLevel plus the heal
 * between hpLevel and that cap, then packs text and a color into a HitpointsInfo. Heal amounts are
 * fixed per constant except for ANGLERFISH, whose amount comes from healBoostForLevel and whose
 * cap is scaled by applyBoost. The result is null when no food matches or cookingLevel is
 * negative.
 */
package com.elrilix.client;

public final class FoodHealing {
    public static HitpointsInfo describeHitpoints(String action, int hpLevel, int cookingLevel) {
        FoodType food = FoodType.fromName(action);
        if (food == null || cookingLevel < 0) {
            return null;
        }
        int amount = food.healFor(cookingLevel);
        int boost = food.applyBoost(cookingLevel);
        // The cap is the larger of hpLevel and applyBoost(cookingLevel), which is cookingLevel
        // itself for every food but ANGLERFISH. Example: Shark (20) at hpLevel 50 and cookingLevel
        // 99 gives cap 99 and predictedHp 70.
        int maxHp = Math.max(hpLevel, boost);
        int predictedHp = hpLevel + amount;
        if (predictedHp > maxHp) {
            predictedHp = maxHp;
        }
        if (predictedHp < hpLevel) {
            predictedHp = hpLevel;
        }
        // Only the part of the heal that fits under the cap is shown. With the same values but
        // hpLevel 90, predictedHp is capped at 99, so displayedHeal is 9.
        int displayedHeal = predictedHp - hpLevel;
        int color;
        // The color is 0xFFFFFF when nothing fits, 0xFFFF01 when the cap cut the heal (9 of 20
        // above), and 0x09FF00 when the full amount fits (20 at hpLevel 50, giving "+20 (70)
        // Hitpoints").
        if (displayedHeal <= 0) {
            color = 0xFFFFFF;
        } else if (displayedHeal < amount) {
            color = 0xFFFF01;
        } else {
            color = 0x09FF00;
        }
        return new HitpointsInfo("+" + displayedHeal + " (" + predictedHp + ") Hitpoints", color);
    }

    /**
     * Gives the ANGLERFISH heal by cookingLevel. The first threshold reached from the top wins, so
     * 85 gives 16, and anything under 20 gives 3.
     */
    static int healBoostForLevel(int cookingLevel) {
        if (cookingLevel >= 93) {
            return 22;
        } else if (cookingLevel >= 90) {
            return 17;
        } else if (cookingLevel >= 80) {
            return 16;
        } else if (cookingLevel >= 75) {
            return 15;
        } else if (cookingLevel >= 70) {
            return 13;
        } else if (cookingLevel >= 60) {
            return 12;
        } else if (cookingLevel >= 50) {
            return 11;
        } else if (cookingLevel >= 40) {
            return 8;
        } else if (cookingLevel >= 30) {
            return 7;
        } else if (cookingLevel >= 25) {
            return 6;
        } else if (cookingLevel >= 20) {
            return 4;
        }
        return 3;
    }

    public static final class HitpointsInfo {
        public final String text;
        public final int color;

        HitpointsInfo(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }

    /**
     * Each constant pairs a fixed heal amount with the name matched in the action text. The
     * optional third argument sets boostsHealth, which is true only for ANGLERFISH.
     */
    enum FoodType {
        BANANA(2, "Banana"),
        ORANGE(2, "Orange"),
        PINEAPPLE_CHUNKS(2, "Pineapple chunks"),
        PINEAPPLE_RING(2, "Pineapple ring"),
        PAPAYA_FRUIT(2, "Papaya"),
        PEACH(8, "Peach"),
        LEMON(2, "Lemon"),
        LIME(2, "Lime"),
        SPINACH(2, "Spinach"),
        EDIBLE_SEAWEED(4, "Edible seaweed"),
        CABBAGE(1, "Cabbage"),
        POTATO(1, "Potato"),
        CAKE(4, "cake"),
        CAKE2(4, "Cake"),
        CAKE3(4, "slice"),
        PURPLE_SWEETS(3, "Purple sweets"),
        PUMPKIN(23, "Pumpkin"),
        EASTER_EGG(23, "Easter egg"),
        CHOCOLATE_BAR(2, "Chocolate bar"),
        CHEESE(2, "Cheese"),
        STEW(11, "Stew"),
        CURRY(19, "Curry"),
        SEAWEED(4, "Edible seaweed"),
        BREAD(5, "Bread"),
        COOKED_CHICKEN(3, "Cooked chicken"),
        COOKED_MEAT(3, "Cooked meat"),
        ROAST_BIRD_MEAT(6, "Roast bird meat"),
        BAKED_POTATO(4, "Baked potato"),
        POTATO_WITH_CHEESE(16, "Potato with Cheese"),
        EGG_POTATO(16, "Egg potato"),
        CHILLI_POTATO(14, "Chilli potato"),
        MUSHROOM_POTATO(20, "Mushroom potato"),
        TUNA_POTATO(22, "Tuna potato"),
        POTATO_WITH_BUTTER(14, "Potato with Butter"),
        PLAIN_PIZZA(7, "Pizza"),
        HALF_PLAIN_PIZZA(7, "1/2 plain pizza"),
        MEAT_PIZZA(8, "Meat pizza"),
        HALF_MEAT_PIZZA(8, "1/2 meat pizza"),
        ANCHOVY_PIZZA(8, "Anchovy pizza"),
        HALF_ANCHOVY_PIZZA(8, "1/2 anchovy pizza"),
        PINEAPPLE_PIZZA(11, "Pineapple pizza"),
        HALF_PINEAPPLE_PIZZA(11, "1/2 pineapple pizza"),
        APPLE_PIE(7, "Apple pie"),
        REDBERRY_PIE(5, "Redberry pie"),
        MEAT_PIE(6, "Meat pie"),
        SUMMER_PIE(11, "Summer pie"),
        SHRIMPS(3, "Shrimps"),
        SARDINE(4, "Sardine"),
        ANCHOVIES(1, "Anchovies"),
        HERRING(5, "Herring"),
        MACKEREL(6, "Mackerel"),
        TROUT(7, "Trout"),
        COD(7, "Cod"),
        PIKE(8, "Pike"),
        SALMON(9, "Salmon"),
        TUNA(10, "Tuna"),
        LOBSTER(12, "Lobster"),
        BASS(13, "Bass"),
        SWORDFISH(14, "Swordfish"),
        MONKFISH(16, "Monkfish"),
        SHARK(20, "Shark"),
        SEA_TURTLE(21, "Sea turtle"),
        DARK_CAB(22, "Dark crab"),
        ANGLERFISH(22, "Anglerfish", true),
        MANTA_RAY(22, "Manta ray");

        private final int healAmount;
        private final String displayName;
        private final boolean boostsHealth;

        FoodType(int healAmount, String displayName) {
            this(healAmount, displayName, false);
        }

        FoodType(int healAmount, String displayName, boolean boostsHealth) {
            this.healAmount = healAmount;
            this.displayName = displayName;
            this.boostsHealth = boostsHealth;
        }

        int healFor(int cookingLevel) {
            if (this == ANGLERFISH) {
                return FoodHealing.healBoostForLevel(cookingLevel);
            }
            return healAmount;
        }

        /**
         * Returns base unchanged unless boostsHealth is set. In that case it scales by 1.23 and
         * truncates, so 99 becomes 121.
         */
        int applyBoost(int base) {
            return boostsHealth ? (int) (base * 1.23) : base;
        }

        static FoodType fromName(String action) {
            if (action == null) {
                return null;
            }
            String normalized = PotionStats.normalizeMessage(action);
            // Only actions whose normalized text starts with "eat" count, and any that contain
            // "rock cake" are rejected before name matching.
            if (!normalized.startsWith("eat") || normalized.contains("rock cake")) {
                return null;
            }
            FoodType match = null;
            for (FoodType food : values()) {
                String name = food.displayName.toLowerCase();
                // The longest contained lowercased name wins, so text holding "potato with cheese"
                // picks POTATO_WITH_CHEESE over POTATO. On equal length the earlier constant
                // stays, so EDIBLE_SEAWEED beats SEAWEED and CAKE beats CAKE2.
                if (normalized.contains(name) && (match == null || name.length() > match.displayName.length())) {
                    match = food;
                }
            }
            return match;
        }
    }
}
