// Stand-in for Minecraft's data-driven Enchantment: supported items, max level and the ids it
// excludes.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public record Enchantment(EnchantmentDefinition definition, Set<ResourceLocation> exclusiveSet) {
    public record EnchantmentDefinition(TagKey<Item> supportedItems, int maxLevel) {
    }

    public int getMaxLevel() { return definition.maxLevel(); }

    public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second) {
        // Compares ids, so a holder with no key throws; Minecraft tests holders in a holder set.
        return !first.equals(second)
                && !first.value().exclusiveSet().contains(second.unwrapKey().orElseThrow().location())
                && !second.value().exclusiveSet().contains(first.unwrapKey().orElseThrow().location());
    }
}
