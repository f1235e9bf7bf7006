/*
 * Validates and performs a rite on a target stack, then removes its offerings from the pedestals.
 * canApply stops at the first problem and shows the player a message in the overlay above the
 * hotbar. apply builds the result: a grimoire upgrade on a copy, a freshly crafted item, an
 * enchanted book made from a plain book, or the target enchanted in place. apply does not repeat
 * canApply's checks and silently skips enchantment ids missing from the registry. consumeOfferings
 * takes the offering list the recipe actually matched and consumes it pedestal by pedestal,
 * reporting each consumed stack to a callback.
 */
package com.pelsalor.ritual;

import com.pelsalor.blockentity.RitualPedestalBlockEntity;
import com.pelsalor.item.GrimoireKnowledge;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class RitualController {
    private RitualController() { }

    public static boolean canApply(ServerLevel level, ItemStack target, RitualRecipe recipe, ServerPlayer player) {
        if (recipe.isGrimoireUpgradeRite()) {
            Optional<Component> failure = GrimoireKnowledge.upgradeFailure(target, recipe.grimoireUpgradeTier());
            failure.ifPresent(message -> player.displayClientMessage(message, true));
            return failure.isEmpty();
        }

        // A crafting rite with a result item and no enchantments needs no target checks here.
        if (recipe.resultItem() != null && recipe.enchantments().isEmpty()) {
            return true;
        }

        Registry<Enchantment> registry = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        // Seeded with the target's existing enchantments and extended with each accepted spec, so
        // later specs in the same rite are checked for conflicts against earlier ones as well as
        // against the target.
        List<Holder<Enchantment>> selected = new ArrayList<>(EnchantmentHelper.getEnchantmentsForCrafting(target).keySet());
        for (EnchantmentSpec spec : recipe.enchantments()) {
            ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, spec.id());
            Optional<Holder.Reference<Enchantment>> holderReference = registry.getHolder(key);
            if (holderReference.isEmpty()) {
                player.displayClientMessage(Component.translatable("message.grimoire_rites.unknown_enchantment", spec.id().toString()), true);
                return false;
            }

            Holder<Enchantment> holder = holderReference.get();
            // Plain and enchanted books skip the supported-items check, so any enchantment can be
            // put on a book.
            if (!target.is(holder.value().definition().supportedItems()) && !isBook(target)) {
                player.displayClientMessage(Component.translatable("message.grimoire_rites.bad_target"), true);
                return false;
            }
            if (RitualEnchantments.level(target, spec.id()) >= spec.level()) {
                // The target already has this enchantment at or above the rite's level.
                player.displayClientMessage(Component.translatable("message.grimoire_rites.bad_target"), true);
                return false;
            }
            // Vanilla treats an enchantment as incompatible with itself, so without the contains
            // check, raising the level of an enchantment the target already has would be reported
            // as a conflict.
            if (!selected.contains(holder) && !EnchantmentHelper.isEnchantmentCompatible(selected, holder)) {
                player.displayClientMessage(Component.translatable("message.grimoire_rites.conflict"), true);
                return false;
            }
            selected.add(holder);
        }
        return true;
    }

    /**
     * The upgrade is applied to a copy, so the caller's target stack is left unchanged for this
     * kind of rite.
     */
    public static ItemStack apply(ServerLevel level, ServerPlayer player, ItemStack target, RitualRecipe recipe) {
        if (recipe.isGrimoireUpgradeRite()) {
            ItemStack result = target.copy();
            GrimoireKnowledge.upgradeTo(result, recipe.grimoireUpgradeTier(), player);
            return result;
        }

        // Builds a fresh stack of one from the result id, whatever the target is; the rite's
        // enchantments below go onto it.
        ItemStack crafted = null;
        if (recipe.resultItem() != null) {
            crafted = new ItemStack(BuiltInRegistries.ITEM.get(recipe.resultItem()));
            // Only a crafted item that is a grimoire is awakened, and this happens before any
            // enchantments are applied to it.
            if (GrimoireKnowledge.isGrimoire(crafted)) {
                GrimoireKnowledge.awaken(crafted, player);
            }
        }

        Registry<Enchantment> registry = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        // Without a result item, a plain book becomes an enchanted book of the same count. Any
        // other target is enchanted in place, so the returned stack is the caller's own object.
        ItemStack result = crafted != null ? crafted : target.is(Items.BOOK) ? new ItemStack(Items.ENCHANTED_BOOK, target.getCount()) : target;

        for (EnchantmentSpec spec : recipe.enchantments()) {
            ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, spec.id());
            // The holder is only used to test that the id exists; RitualEnchantments.apply looks
            // it up again and writes the spec's level onto result.
            registry.getHolder(key).ifPresent(holder -> RitualEnchantments.apply(result, level.registryAccess(), spec));
        }
        return result;
    }

    /**
     * Convenience overload with a callback that ignores each consumed offering.
     */
    public static boolean consumeOfferings(RitualRecipe recipe, ItemStack target, StructureScan scan) {
        return consumeOfferings(recipe, target, scan, consumed -> { });
    }

    public static boolean consumeOfferings(
            RitualRecipe recipe,
            ItemStack target,
            StructureScan scan,
            Consumer<ConsumedOffering> offeringConsumer) {
        // Uses the same regular or book-route list that the recipe matched, so the book itself is
        // consumed when the book route was taken.
        List<ItemRequirement> remaining = new ArrayList<>(recipe.matchedOfferings(target, scan));
        // Each pedestal satisfies at most one requirement, the first one in list order that it can
        // fulfil; pedestals already consumed stay consumed even when the method ends up returning
        // false.
        for (RitualPedestalBlockEntity pedestal : scan.pedestals()) {
            for (int i = 0; i < remaining.size(); i++) {
                ItemRequirement requirement = remaining.get(i);
                // The copy is taken before consumeMatching changes the pedestal, so the callback
                // receives the offering as it was, with the requirement's count.
                ItemStack consumedSample = pedestal.getOffering().copyWithCount(requirement.count());
                if (pedestal.consumeMatching(requirement)) {
                    // Removing at i and then breaking at once avoids skipping the element that
                    // shifts into index i.
                    remaining.remove(i);
                    offeringConsumer.accept(new ConsumedOffering(pedestal, consumedSample));
                    break;
                }
            }
        }
        return remaining.isEmpty();
    }

    private static boolean isBook(ItemStack stack) {
        return stack.is(Items.BOOK) || stack.is(Items.ENCHANTED_BOOK);
    }

    /**
     * Pairs a pedestal with a copy of the stack taken from it, as reported to the consumeOfferings
     * callback.
     */
    public record ConsumedOffering(RitualPedestalBlockEntity pedestal, ItemStack stack) { }
}
