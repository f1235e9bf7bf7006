/*
 * Ranks grimoires in five ordered tiers and maps a ritual recipe to the tier a grimoire needs for
 * it. Declaration order matters: nextAfter and previousBefore step by ordinal and clamp at the
 * ends. forEnchantmentLevel also scans the values in order for the first tier whose level cap
 * fits.
 */
package com.pelsalor.item;

import com.pelsalor.ritual.EnchantmentSpec;
import com.pelsalor.ritual.RitualRecipe;

public enum GrimoireTier {
    NOVICE(1, 1, "Novice", "novice"),
    SCRIBE(2, 2, "Scribe", "scribe"),
    ARCANIST(3, 3, "Arcanist", "arcanist"),
    ELDER(4, 4, "Elder", "elder"),
    FORBIDDEN(5, 5, "Forbidden", "forbidden");

    private final int rank;
    /**
     * This equals the rank for every tier, so a grimoire of rank n covers enchantment levels up to
     * n.
     */
    private final int maxEnchantmentLevel;
    private final String displayName;
    private final String serializedName;

    GrimoireTier(int rank, int maxEnchantmentLevel, String displayName, String serializedName) {
        this.rank = rank;
        this.maxEnchantmentLevel = maxEnchantmentLevel;
        this.displayName = displayName;
        this.serializedName = serializedName;
    }

    public int rank() {
        return rank;
    }

    public int maxEnchantmentLevel() {
        return maxEnchantmentLevel;
    }

    public String displayName() {
        return displayName;
    }

    public String serializedName() {
        return serializedName;
    }

    public boolean canStore(GrimoireTier requiredTier) {
        return rank >= requiredTier.rank;
    }

    public static GrimoireTier bySerializedName(String name) {
        for (GrimoireTier tier : values()) {
            if (tier.serializedName.equals(name)) {
                return tier;
            }
        }
        // An unknown or null name falls back to NOVICE rather than failing.
        return NOVICE;
    }

    public static GrimoireTier nextAfter(GrimoireTier tier) {
        int index = tier.ordinal() + 1;
        return index >= values().length ? tier : values()[index];
    }

    public static GrimoireTier previousBefore(GrimoireTier tier) {
        int index = tier.ordinal() - 1;
        return index < 0 ? tier : values()[index];
    }

    public static GrimoireTier forRecipeTier(RitualRecipe.Tier recipeTier) {
        // The switch expression has no default, so a new recipe tier without a case here fails to
        // compile.
        return switch (recipeTier) {
            case NOVICE -> NOVICE;
            case SCRIBE -> SCRIBE;
            case ARCANIST -> ARCANIST;
            case ELDER -> ELDER;
            case FORBIDDEN -> FORBIDDEN;
        };
    }

    public static GrimoireTier forEnchantmentLevel(int level) {
        for (GrimoireTier tier : values()) {
            // Level 0 or below maps to NOVICE and level 3 to ARCANIST, while anything above 5
            // falls through to FORBIDDEN.
            if (level <= tier.maxEnchantmentLevel) {
                return tier;
            }
        }
        return FORBIDDEN;
    }

    public static GrimoireTier requiredFor(RitualRecipe recipe) {
        if (recipe.isAwakeningRite()) {
            return NOVICE;
        }
        if (recipe.isGrimoireUpgradeRite()) {
            return previousBefore(recipe.grimoireUpgradeTier());
        }

        // The result is the higher of the recipe's own tier and the tier each enchantment level
        // demands; an ELDER recipe with only level 1 enchantments stays ELDER.
        GrimoireTier required = forRecipeTier(recipe.tier());
        for (EnchantmentSpec enchantment : recipe.enchantments()) {
            GrimoireTier levelTier = forEnchantmentLevel(enchantment.level());
            if (levelTier.rank > required.rank) {
                required = levelTier;
            }
        }
        return required;
    }
}
