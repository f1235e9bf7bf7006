/*
 * Reads and writes enchantment levels by id, looking at both the direct enchantments and the
 * stored enchantments components so tools and enchanted books are treated alike. Reads take the
 * higher level when an id appears in both components. apply resolves the id through the registry
 * and rewrites the whole enchantment set with one entry changed.
 */
package com.pelsalor.ritual;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class RitualEnchantments {
    private RitualEnchantments() { }

    /**
     * Requires exact level equality for every spec; an id absent from the stack reads as 0, and an
     * empty spec list always matches.
     */
    public static boolean matchesAll(ItemStack stack, List<EnchantmentSpec> specs) {
        for (EnchantmentSpec spec : specs) {
            if (level(stack, spec.id()) != spec.level()) return false;
        }
        return true;
    }

    public static int level(ItemStack stack, ResourceLocation enchantmentId) {
        ItemEnchantments direct = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        ItemEnchantments stored = stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
        // With direct level 2 and stored level 3 for the same id, this returns 3; an id in neither
        // component returns 0.
        return Math.max(levelIn(direct, enchantmentId), levelIn(stored, enchantmentId));
    }

    /**
     * The LinkedHashMap keeps first-seen order, with direct enchantments before stored ones, and
     * an id present in both keeps the higher level.
     */
    public static List<EnchantmentSpec> levels(ItemStack stack) {
        Map<ResourceLocation, Integer> combined = new LinkedHashMap<>();
        addLevels(combined, stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
        addLevels(combined, stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY));
        List<EnchantmentSpec> result = new ArrayList<>();
        combined.forEach((id, level) -> result.add(new EnchantmentSpec(id, level)));
        return List.copyOf(result);
    }

    public static boolean apply(ItemStack stack, RegistryAccess registryAccess, EnchantmentSpec spec) {
        // Returns false without touching the stack when there is no registry access or the id is
        // not registered.
        if (registryAccess == null) return false;
        Registry<Enchantment> registry = registryAccess.registryOrThrow(Registries.ENCHANTMENT);
        Optional<Holder.Reference<Enchantment>> holderReference =
                registry.getHolder(ResourceKey.create(Registries.ENCHANTMENT, spec.id()));
        if (holderReference.isEmpty()) return false;

        // Starts from the stack's current enchantments so the others are kept; set replaces the
        // level of this enchantment whether the new level is lower or higher.
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(stack));
        mutable.set(holderReference.get(), spec.level());
        EnchantmentHelper.setEnchantments(stack, mutable.toImmutable());
        return true;
    }

    private static int levelIn(ItemEnchantments enchantments, ResourceLocation enchantmentId) {
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            // Holders without a registry key never match, and the first entry whose key location
            // equals the id supplies the level.
            boolean matches = entry.getKey().unwrapKey()
                    .map(ResourceKey::location)
                    .filter(enchantmentId::equals)
                    .isPresent();
            if (matches) return entry.getIntValue();
        }
        return 0;
    }

    /**
     * Entries without a key are skipped; a repeated id keeps the larger level through merge.
     */
    private static void addLevels(Map<ResourceLocation, Integer> target, ItemEnchantments enchantments) {
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            entry.getKey().unwrapKey()
                    .map(ResourceKey::location)
                    .ifPresent(id -> target.merge(id, entry.getIntValue(), Math::max));
        }
    }
}
