/*
 * Predicts the skill level changes implied by a drink message and turns them into colored text
 * lines for display. calculateBoosts normalizes the message, picks the first PotionType whose
 * phrase it contains, and lets that type's PotionEffect append one BoostLine per affected skill
 * from the current and base level arrays. Skill ids index skillNames: 0 Attack, 1 Defence, 2
 * Strength, 3 Hitpoints, 4 Ranged, 5 Prayer, 6 Magic. Formula helpers derive a boost from a base
 * level, and the add-line helpers clamp the target level before makeBoostLine formats and colors
 * it.
 */
package com.elrilix.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PotionStats {
    /**
     * Indexed by skill id in makeBoostLine; unlike valueAt, this lookup has no bounds check, so
     * ids outside 0 to 6 would throw there.
     */
    private static final String[] skillNames = new String[]{
            "Attack", "Defence", "Strength", "Hitpoints", "Ranged", "Prayer", "Magic"
    };

    /**
     * Returns an empty immutable list when no potion matches or either level array is null;
     * otherwise a new list in the order the effect appends lines.
     */
    public static List<BoostLine> calculateBoosts(String rawMessage, int[] currentLevels, int[] baseLevels) {
        PotionType potion = PotionType.fromMessage(rawMessage);
        if (potion == null || currentLevels == null || baseLevels == null) {
            return Collections.emptyList();
        }
        List<BoostLine> lines = new ArrayList<>();
        potion.effect.apply(lines, currentLevels, baseLevels);
        return lines;
    }

    static String normalizeMessage(String message) {
        if (message == null) {
            return "";
        }
        // Strips @xxx@ color codes and angle-bracket tags before lowercasing, so
        // "<col=ff0000>Drink Super Restore</col>" becomes "drink super restore" for phrase
        // matching.
        String noColors = message.replaceAll("@[A-Za-z0-9]{3}@", "");
        String noTags = noColors.replaceAll("<[^>]+>", "");
        return noTags.toLowerCase().trim();
    }

    static int getBaseBoost(int[] baseLevels, int skillId) {
        int base = valueAt(baseLevels, skillId);
        // Ranged gets a flat 4 and every other skill 3, plus a truncated 10% of base: base 99
        // gives 3 + 9 = 12, or 13 for Ranged.
        return (skillId == 4 ? 4 : 3) + (int) (base * 0.10f);
    }

    static int getStrongBoost(int[] baseLevels, int skillId) {
        int base = valueAt(baseLevels, skillId);
        // Base 99 gives 5 + (int) 14.85 = 19.
        return 5 + (int) (base * 0.15f);
    }

    static int getOverloadBoost(int[] baseLevels, int skillId) {
        int base = valueAt(baseLevels, skillId);
        // Base 99 gives floor(6 + 15.84) = 21.
        return (int) Math.floor(6d + (base * 0.16d));
    }

    static int getPrayerBoost(int[] baseLevels) {
        // Base Prayer 99 gives (int) 29.7 = 29.
        return (int) (valueAt(baseLevels, 5) * 0.30f);
    }

    static int getRestoreBoost(int[] baseLevels, int skillId) {
        int base = valueAt(baseLevels, skillId);
        // Base 99 gives 8 + (int) 24.75 = 32.
        return 8 + (int) (base * 0.25f);
    }

    static int getScaledBoost(int[] baseLevels, int skillId, double pct, int flat) {
        int base = valueAt(baseLevels, skillId);
        // Used for the brew's Defence boost: base 99 at 20% plus 2 gives floor(21.8) = 21.
        return (int) Math.floor(base * pct + flat);
    }

    /**
     * The target is current plus boost, capped at base times capPct plus flat: brew Hitpoints with
     * base and current 99 gives boost floor(16.85) = 16 and cap (int) 115.85 = 115, so the target
     * is 115.
     */
    static void addScaledBoostLine(List<BoostLine> lines, int skillId, int[] current, int[] base, double pct, int flat, double capPct) {
        int currentLevel = valueAt(current, skillId);
        int baseLevel = valueAt(base, skillId);
        int boost = (int) Math.floor(baseLevel * pct + flat);
        int targetLevel = Math.min(currentLevel + boost, (int) (baseLevel * capPct + flat));
        // A level already above the cap keeps its current value, so the line shows +0 instead of a
        // drop.
        if (targetLevel < currentLevel) {
            targetLevel = currentLevel;
        }
        lines.add(makeBoostLine(skillId, currentLevel, targetLevel, boost, true));
    }

    /**
     * The target is capped at base plus boost and, when cap is positive, also at cap; 0 means no
     * absolute cap. Super attack at base 99 and current 110 gives boost 19, target min(129, 118) =
     * 118, a delta of 8.
     */
    static void addCappedBoostLine(List<BoostLine> lines, int skillId, int[] current, int[] base, int boost, int cap) {
        int currentLevel = valueAt(current, skillId);
        int baseLevel = valueAt(base, skillId);
        int baseCap = baseLevel + boost;
        if (cap > 0) {
            baseCap = Math.min(baseCap, cap);
        }
        int targetLevel = Math.min(currentLevel + boost, baseCap);
        if (targetLevel < currentLevel) {
            targetLevel = currentLevel;
        }
        lines.add(makeBoostLine(skillId, currentLevel, targetLevel, boost, true));
    }

    /**
     * Restore-style boost that never goes past the base level: Prayer base 99, current 50, boost
     * 29 gives 79, while current 90 stops at 99.
     */
    static void addBoostLine(List<BoostLine> lines, int skillId, int[] current, int[] base, int boost) {
        int currentLevel = valueAt(current, skillId);
        int baseLevel = valueAt(base, skillId);
        int targetLevel = Math.min(currentLevel + boost, baseLevel);
        if (targetLevel < currentLevel) {
            targetLevel = currentLevel;
        }
        lines.add(makeBoostLine(skillId, currentLevel, targetLevel, boost, true));
    }

    static void addDrainLine(List<BoostLine> lines, int skillId, int[] current) {
        int currentLevel = valueAt(current, skillId);
        // The drain is based on the current level, not the base: current 99 loses floor(11.9) = 11
        // and drops to 88, never below 0.
        int drain = (int) Math.floor(currentLevel * 0.10d + 2d);
        int targetLevel = Math.max(0, currentLevel - drain);
        lines.add(makeBoostLine(skillId, currentLevel, targetLevel, drain, false));
    }

    /**
     * White means no change, red a drop on a drain line, yellow a gain smaller than maxBoost, and
     * green the full boost; the last branch covers a negative delta on a boost line, which the add
     * helpers here prevent by clamping.
     */
    static BoostLine makeBoostLine(int skillId, int currentLevel, int targetLevel, int maxBoost, boolean boostPotion) {
        int delta = targetLevel - currentLevel;
        int color;
        if (delta == 0) {
            color = 0xFFFFFF;
        } else if (!boostPotion && delta < 0) {
            color = 0xFF0000;
        } else if (delta > 0 && delta < maxBoost) {
            color = 0xFFFF01;
        } else if (delta > 0) {
            color = 0x09FF00;
        } else {
            color = 0xFF0000;
        }

        // Produces text such as "+8 (118) Attack" or "-11 (88) Strength".
        String sign = delta >= 0 ? "+" + delta : Integer.toString(delta);
        String text = sign + " (" + targetLevel + ") " + skillNames[skillId];
        return new BoostLine(text, color);
    }

    /**
     * Null arrays and out-of-range ids read as 0, so missing levels yield zero boosts instead of
     * exceptions.
     */
    static int valueAt(int[] arr, int idx) {
        if (arr == null || idx < 0 || idx >= arr.length) {
            return 0;
        }
        return arr[idx];
    }

    /**
     * Order matters because fromMessage takes the first contained phrase: "super combat potion"
     * also contains "combat potion" and "super attack potion" contains "attack potion", so the
     * longer phrases must come first.
     */
    enum PotionType {
        DIVINE_SUPER_COMBAT("divine super combat", PotionEffect.SUPER_COMBAT),
        SUPER_COMBAT("super combat", PotionEffect.SUPER_COMBAT),
        DIVINE_SUPER_ATTACK("divine super attack", PotionEffect.SUPER_ATTACK),
        SUPER_ATTACK("super attack", PotionEffect.SUPER_ATTACK),
        ATTACK_POTION("attack potion", PotionEffect.ATTACK),
        DIVINE_SUPER_STRENGTH("divine super strength", PotionEffect.SUPER_STRENGTH),
        SUPER_STRENGTH("super strength", PotionEffect.SUPER_STRENGTH),
        STRENGTH_POTION("strength potion", PotionEffect.STRENGTH),
        DIVINE_SUPER_DEFENCE("divine super defence", PotionEffect.SUPER_DEFENCE),
        SUPER_DEFENCE("super defence", PotionEffect.SUPER_DEFENCE),
        DEFENCE_POTION("defence potion", PotionEffect.DEFENCE),
        DIVINE_BATTLEMAGE("divine battlemage", PotionEffect.BATTLEMAGE),
        BATTLEMAGE("battlemage", PotionEffect.BATTLEMAGE),
        DIVINE_BASTION("divine bastion", PotionEffect.BASTION),
        BASTION("bastion", PotionEffect.BASTION),
        DIVINE_RANGING("divine ranging", PotionEffect.RANGING),
        RANGING_POTION("ranging potion", PotionEffect.RANGING),
        DIVINE_MAGIC("divine magic", PotionEffect.MAGIC),
        MAGIC_POTION("magic potion", PotionEffect.MAGIC),
        COMBAT_POTION("combat potion", PotionEffect.COMBAT),
        OVERLOAD("overload", PotionEffect.OVERLOAD),
        SARADOMIN_BREW("saradomin brew", PotionEffect.BREW),
        SUPER_RESTORE("super restore", PotionEffect.SUPER_RESTORE),
        SANFEW("sanfew", PotionEffect.SUPER_RESTORE),
        PRAYER_POTION("prayer potion", PotionEffect.PRAYER);

        final String displayName;
        final PotionEffect effect;

        PotionType(String displayName, PotionEffect effect) {
            this.displayName = displayName;
            this.effect = effect;
        }

        /**
         * Only messages that start with "drink" after normalization can match.
         */
        static PotionType fromMessage(String message) {
            String normalized = normalizeMessage(message);
            if (!normalized.startsWith("drink")) {
                return null;
            }
            for (PotionType potion : values()) {
                if (normalized.contains(potion.displayName)) {
                    return potion;
                }
            }
            return null;
        }
    }

    /**
     * Each constant appends lines for its skills in a fixed order; 118 is the absolute cap on
     * melee and ranged boosts, and 0 leaves the cap at base plus boost.
     */
    enum PotionEffect {
        ATTACK {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                addCappedBoostLine(lines, 0, current, base, getBaseBoost(base, 0), 118);
            }
        },
        SUPER_ATTACK {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                addCappedBoostLine(lines, 0, current, base, getStrongBoost(base, 0), 118);
            }
        },
        STRENGTH {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                addCappedBoostLine(lines, 2, current, base, getBaseBoost(base, 2), 118);
            }
        },
        SUPER_STRENGTH {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                addCappedBoostLine(lines, 2, current, base, getStrongBoost(base, 2), 118);
            }
        },
        DEFENCE {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                addCappedBoostLine(lines, 1, current, base, getBaseBoost(base, 1), 118);
            }
        },
        SUPER_DEFENCE {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                addCappedBoostLine(lines, 1, current, base, getStrongBoost(base, 1), 118);
            }
        },
        RANGING {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                addCappedBoostLine(lines, 4, current, base, getBaseBoost(base, 4), 118);
            }
        },
        MAGIC {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                // Magic gets a flat 4 with no absolute cap, so the target is at most base plus 4.
                addCappedBoostLine(lines, 6, current, base, 4, 0);
            }
        },
        COMBAT {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                addCappedBoostLine(lines, 0, current, base, getBaseBoost(base, 0), 118);
                addCappedBoostLine(lines, 2, current, base, getBaseBoost(base, 2), 118);
            }
        },
        SUPER_COMBAT {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                addCappedBoostLine(lines, 0, current, base, getStrongBoost(base, 0), 118);
                addCappedBoostLine(lines, 2, current, base, getStrongBoost(base, 2), 118);
                addCappedBoostLine(lines, 1, current, base, getStrongBoost(base, 1), 118);
            }
        },
        BASTION {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                addCappedBoostLine(lines, 1, current, base, getStrongBoost(base, 1), 118);
                addCappedBoostLine(lines, 4, current, base, getBaseBoost(base, 4), 118);
            }
        },
        BATTLEMAGE {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                addCappedBoostLine(lines, 1, current, base, getStrongBoost(base, 1), 118);
                addCappedBoostLine(lines, 6, current, base, 4, 0);
            }
        },
        OVERLOAD {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                // Each of the five combat skills is boosted from its own base level.
                int[] skills = new int[]{0, 1, 2, 4, 6};
                for (int skillId : skills) {
                    addCappedBoostLine(lines, skillId, current, base, getOverloadBoost(base, skillId), 0);
                }
            }
        },
        BREW {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                // Raises Hitpoints above base and boosts Defence, then drains Attack, Strength,
                // Ranged and Magic from their current levels.
                addScaledBoostLine(lines, 3, current, base, 0.15d, 2, 1.15d);
                addCappedBoostLine(lines, 1, current, base, getScaledBoost(base, 1, 0.20d, 2), 0);
                addDrainLine(lines, 0, current);
                addDrainLine(lines, 2, current);
                addDrainLine(lines, 4, current);
                addDrainLine(lines, 6, current);
            }
        },
        PRAYER {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                addBoostLine(lines, 5, current, base, getPrayerBoost(base));
            }
        },
        SUPER_RESTORE {
            @Override
            void apply(List<BoostLine> lines, int[] current, int[] base) {
                // Prayer always gets a line; the other skills appear only while below base, so
                // fully restored skills are left out, and Hitpoints is never included.
                addBoostLine(lines, 5, current, base, getRestoreBoost(base, 5));
                int[] skills = new int[]{0, 1, 2, 4, 6};
                for (int skillId : skills) {
                    if (valueAt(current, skillId) < valueAt(base, skillId)) {
                        addBoostLine(lines, skillId, current, base, getRestoreBoost(base, skillId));
                    }
                }
            }
        };

        /**
         * Implementations append to lines and read both arrays through valueAt, so short or null
         * arrays do not throw.
         */
        abstract void apply(List<BoostLine> lines, int[] current, int[] base);
    }

    /**
     * Pairs the display text with its RGB color.
     */
    public static final class BoostLine {
        public final String text;
        public final int color;

        BoostLine(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }
}
