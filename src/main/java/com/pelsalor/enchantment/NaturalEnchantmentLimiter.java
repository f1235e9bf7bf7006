/*
 * Lowers enchantment levels on item stacks, checking both the applied ENCHANTMENTS component and
 * the STORED_ENCHANTMENTS component used by enchanted books. capToFirstLevel forces every level
 * above 1 down to 1, and cappedOffer reuses it to rebuild a trade around a capped copy of its
 * result. capAnvilResultToInputLevels instead caps each result level at the highest level that
 * enchantment had on either anvil input.
 */
package com.pelsalor.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;

public final class NaturalEnchantmentLimiter {
    private NaturalEnchantmentLimiter() {
    }

    public static boolean capToFirstLevel(ItemStack stack) {
        boolean changed = false;
        // The non-short-circuit |= makes sure the second component is processed even when the
        // first already changed.
        changed |= capComponentToFirstLevel(stack, DataComponents.ENCHANTMENTS);
        changed |= capComponentToFirstLevel(stack, DataComponents.STORED_ENCHANTMENTS);
        return changed;
    }

    public static MerchantOffer cappedOffer(MerchantOffer offer) {
        // The result is copied so the original offer is never mutated, and the original is
        // returned as is when nothing needed capping.
        ItemStack result = offer.getResult().copy();
        if (!capToFirstLevel(result)) {
            return offer;
        }

        MerchantOffer capped = new MerchantOffer(
                offer.getItemCostA(),
                offer.getItemCostB(),
                result,
                offer.getUses(),
                offer.getMaxUses(),
                offer.getXp(),
                offer.getPriceMultiplier(),
                offer.getDemand()
        );
        // The special price difference and the out-of-stock state are not constructor arguments,
        // so they are carried over afterwards.
        capped.setSpecialPriceDiff(offer.getSpecialPriceDiff());
        if (offer.isOutOfStock()) {
            capped.setToOutOfStock();
        }
        return capped;
    }

    public static boolean capAnvilResultToInputLevels(ItemStack result, ItemStack left, ItemStack right) {
        boolean changed = false;
        changed |= capAnvilComponent(result, left, right, DataComponents.ENCHANTMENTS);
        changed |= capAnvilComponent(result, left, right, DataComponents.STORED_ENCHANTMENTS);
        return changed;
    }

    private static boolean capComponentToFirstLevel(ItemStack stack, DataComponentType<ItemEnchantments> componentType) {
        ItemEnchantments enchantments = stack.get(componentType);
        if (enchantments == null || enchantments.isEmpty()) {
            return false;
        }

        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(enchantments);
        boolean changed = false;
        // Iterates the immutable original while writing into the mutable copy, and writes the
        // component back only when some level changed.
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            if (entry.getIntValue() > 1) {
                mutable.set(entry.getKey(), 1);
                changed = true;
            }
        }

        if (changed) {
            stack.set(componentType, mutable.toImmutable());
        }
        return changed;
    }

    private static boolean capAnvilComponent(ItemStack result, ItemStack left, ItemStack right, DataComponentType<ItemEnchantments> componentType) {
        ItemEnchantments enchantments = result.get(componentType);
        if (enchantments == null || enchantments.isEmpty()) {
            return false;
        }

        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(enchantments);
        boolean changed = false;
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            // Levels from either component of either input count, and the allowed level is never
            // below 1. Example: Sharpness II on the left and a Sharpness II book on the right
            // allow level 2, so a Sharpness III result becomes II. An enchantment on neither input
            // reads as level 0 in both lookups and is capped at 1.
            int maxAllowedLevel = Math.max(1, Math.max(maxInputLevel(left, entry.getKey()), maxInputLevel(right, entry.getKey())));
            if (entry.getIntValue() > maxAllowedLevel) {
                mutable.set(entry.getKey(), maxAllowedLevel);
                changed = true;
            }
        }

        if (changed) {
            result.set(componentType, mutable.toImmutable());
        }
        return changed;
    }

    private static int maxInputLevel(ItemStack stack, Holder<Enchantment> enchantment) {
        return Math.max(
                stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment),
                stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment)
        );
    }
}
