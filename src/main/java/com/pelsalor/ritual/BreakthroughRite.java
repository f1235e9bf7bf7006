/*
 * Generates Forbidden-tier ritual recipes on demand that raise one enchantment on a target item to
 * one level above its current level, which must be at or above the enchantment's maximum. find
 * scans the pedestal offerings for enchanted books whose stored level equals the target's current
 * level. It checks that the enchantment still applies and fits with the target's other
 * enchantments, builds a recipe with create, and returns the first one that both the caller's
 * filter and recipe.matches accept. isAttempt is a looser check, and displayRecipe gives a fixed
 * example.
 */
package com.pelsalor.ritual;

import com.pelsalor.PelsaLor;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class BreakthroughRite {
    public static final String ID_PREFIX = "breakthrough/";

    /**
     * Cost and time grow with breakthroughCount in create: XP is 35 plus 5 per breakthrough, and
     * the duration adds 60 ticks for each breakthrough after the first.
     */
    private static final int BASE_XP_COST = 35;
    private static final int XP_PER_BREAKTHROUGH = 5;
    private static final int DURATION_TICKS = 700;
    private static final TargetSpec TARGET = new TargetSpec(
            Set.of("breakthrough_target")
    );
    private static final PillarRequirements PILLARS = new PillarRequirements(
            3,
            Map.of(),
            Map.of()
    );

    private static final ItemRequirement NETHER_STAR = item("nether_star");
    private static final ItemRequirement NETHERITE_INGOT = item("netherite_ingot");
    private static final ItemRequirement DIAMOND = item("diamond");

    private BreakthroughRite() {
    }

    public static Optional<RitualRecipe> find(ServerLevel level, ItemStack targetStack, StructureScan scan) {
        return find(level, targetStack, scan, recipe -> true);
    }

    /**
     * Ids outside the breakthrough prefix return empty before any scanning.
     */
    public static Optional<RitualRecipe> findMatchingId(ServerLevel level, ItemStack targetStack,
                                                        StructureScan scan, ResourceLocation id) {
        if (!isId(id)) {
            return Optional.empty();
        }
        return find(level, targetStack, scan, recipe -> recipe.id().equals(id));
    }

    private static Optional<RitualRecipe> find(ServerLevel level, ItemStack targetStack,
                                               StructureScan scan, Predicate<RitualRecipe> recipeFilter) {
        // Requires the Forbidden base and scan.pillarsAtOrAbove(3) to be at least 4.
        if (!scan.baseMatches(RitualRecipe.Tier.FORBIDDEN) || scan.pillarsAtOrAbove(3) < 4) {
            return Optional.empty();
        }
        // A plain book cannot be the target, but an enchanted book can.
        if (isPlainBook(targetStack)) {
            return Optional.empty();
        }

        Registry<Enchantment> registry = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        for (ItemStack offering : scan.offerings()) {
            if (!offering.is(Items.ENCHANTED_BOOK)) {
                continue;
            }
            // The book must store the enchantment at exactly the target's current level, for
            // example a Sharpness V book for a Sharpness V sword.
            for (EnchantmentSpec bookSpec : RitualEnchantments.levels(offering)) {
                int currentLevel = RitualEnchantments.level(targetStack, bookSpec.id());
                if (currentLevel != bookSpec.level()) {
                    continue;
                }
                Optional<Holder.Reference<Enchantment>> holder = registry.getHolder(
                        ResourceKey.create(Registries.ENCHANTMENT, bookSpec.id())
                );
                // Ids with no registry entry are skipped, as are enchantments that the target
                // cannot take past their maximum.
                if (holder.isEmpty() || !canBreakThrough(targetStack, holder.get(), currentLevel)) {
                    continue;
                }
                RitualRecipe recipe = create(
                        bookSpec.id(),
                        currentLevel,
                        holder.get().value().definition().maxLevel()
                );
                // Offerings and their enchantments are tried in order, and the first recipe that
                // passes both checks wins.
                if (recipeFilter.test(recipe) && recipe.matches(targetStack, scan)) {
                    return Optional.of(recipe);
                }
            }
        }
        return Optional.empty();
    }

    public static boolean isId(ResourceLocation id) {
        return id != null
                && id.getNamespace().equals("grimoire_rites")
                && id.getPath().startsWith(ID_PREFIX);
    }

    /**
     * Needs only the plain-book check, the three fixed offerings and an enchanted book holding
     * some enchantment, so it can be true where find returns empty, for instance without the
     * Forbidden base or with mismatched levels.
     */
    public static boolean isAttempt(ItemStack targetStack, StructureScan scan) {
        if (isPlainBook(targetStack) || !hasStaticOfferings(scan)) {
            return false;
        }
        return scan.offerings().stream()
                .anyMatch(stack -> stack.is(Items.ENCHANTED_BOOK)
                        && !RitualEnchantments.levels(stack).isEmpty());
    }

    /**
     * Fixed Sharpness V to VI example with the target tags sharp_weapon and book;
     * breakthroughCount is 1, giving 40 XP and 700 ticks.
     */
    public static RitualRecipe displayRecipe() {
        return create(
                ResourceLocation.fromNamespaceAndPath("minecraft", "sharpness"),
                5,
                5,
                new TargetSpec(Set.of("sharp_weapon", "book"))
        );
    }

    private static RitualRecipe create(ResourceLocation enchantmentId, int fromLevel, int maxLevel) {
        return create(enchantmentId, fromLevel, maxLevel, TARGET);
    }

    private static RitualRecipe create(ResourceLocation enchantmentId, int fromLevel,
                                       int maxLevel, TargetSpec target) {
        int toLevel = fromLevel + 1;
        // Counts how far past the maximum the new level goes, at least 1: from level 5 with max 5
        // it is 1 (40 XP, 700 ticks); from level 6 it is 2 (45 XP, 760 ticks).
        int breakthroughCount = Math.max(1, fromLevel - maxLevel + 1);
        return new RitualRecipe(
                id(enchantmentId, fromLevel, toLevel),
                "Breakthrough Rite: " + title(enchantmentId.getPath())
                        + " " + roman(fromLevel) + " -> " + roman(toLevel),
                RitualRecipe.Tier.FORBIDDEN,
                target,
                List.of(new EnchantmentSpec(enchantmentId, toLevel)),
                null,
                PILLARS,
                List.of(
                        NETHER_STAR,
                        NETHERITE_INGOT,
                        DIAMOND,
                        ItemRequirement.enchantedBook(
                                List.of(new EnchantmentSpec(enchantmentId, fromLevel))
                        )
                ),
                null,
                null,
                BASE_XP_COST + breakthroughCount * XP_PER_BREAKTHROUGH,
                DURATION_TICKS + Math.max(0, breakthroughCount - 1) * 60
        );
    }

    /**
     * Rejects levels below the maximum, non-book targets the enchantment does not support, and
     * enchantments that conflict with the target's other enchantments.
     */
    private static boolean canBreakThrough(ItemStack targetStack, Holder<Enchantment> enchantment,
                                           int currentLevel) {
        boolean storedBook = targetStack.is(Items.ENCHANTED_BOOK);
        if (currentLevel < enchantment.value().definition().maxLevel()) {
            return false;
        }
        if (!storedBook && !targetStack.is(enchantment.value().definition().supportedItems())) {
            return false;
        }

        // The enchantment itself is already on the target, so it is removed from the list before
        // the compatibility check.
        List<Holder<Enchantment>> existing = EnchantmentHelper.getEnchantmentsForCrafting(targetStack)
                .keySet()
                .stream()
                .filter(holder -> !holder.equals(enchantment))
                .toList();
        return EnchantmentHelper.isEnchantmentCompatible(existing, enchantment);
    }

    /**
     * Each fixed item is searched for separately across all offerings, so their order does not
     * matter.
     */
    private static boolean hasStaticOfferings(StructureScan scan) {
        return scan.offerings().stream().anyMatch(NETHER_STAR::matches)
                && scan.offerings().stream().anyMatch(NETHERITE_INGOT::matches)
                && scan.offerings().stream().anyMatch(DIAMOND::matches);
    }

    /**
     * Example: minecraft:sharpness from level 5 gives the path
     * "breakthrough/minecraft/sharpness/5_to_6".
     */
    private static ResourceLocation id(ResourceLocation enchantmentId, int fromLevel, int toLevel) {
        return PelsaLor.id(
                ID_PREFIX + enchantmentId.getNamespace() + "/" + enchantmentId.getPath()
                        + "/" + fromLevel + "_to_" + toLevel
        );
    }

    private static ItemRequirement item(String path) {
        return new ItemRequirement(ResourceLocation.fromNamespaceAndPath("minecraft", path), null, 1, List.of());
    }

    private static boolean isPlainBook(ItemStack stack) {
        return stack.is(Items.BOOK);
    }

    /**
     * Splits on underscores and capitalises each word, so "fire_aspect" becomes "Fire Aspect";
     * every word must be non-empty, since substring(0, 1) throws on an empty one.
     */
    private static String title(String path) {
        String[] words = path.split("_");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (!builder.isEmpty()) {
                builder.append(' ');
            }
            builder.append(word.substring(0, 1).toUpperCase())
                    .append(word.substring(1));
        }
        return builder.toString();
    }

    /**
     * Numerals cover 1 to 10; any other level, such as 11 or 0, is printed as a plain number.
     */
    private static String roman(int level) {
        return switch (level) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            case 6 -> "VI";
            case 7 -> "VII";
            case 8 -> "VIII";
            case 9 -> "IX";
            case 10 -> "X";
            default -> Integer.toString(level);
        };
    }
}
