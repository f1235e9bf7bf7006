/*
 * Reads and writes a grimoire's owner and tier in its custom data, and decides whether a held
 * grimoire may be used for a ritual recipe. Every read goes through a copied tag. Every write goes
 * through CustomData.update, which sets the component to an edited copy. useFailure and
 * upgradeFailure return an empty Optional when the use is allowed and a translatable message
 * otherwise.
 */
package com.pelsalor.item;

import com.pelsalor.registry.ModItems;
import com.pelsalor.ritual.RitualRecipe;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * State is stored under the "PelsaLor" compound of CUSTOM_DATA, holding an owner UUID, an
 * owner name and a tier string.
 */
public final class GrimoireKnowledge {
    private static final String ROOT = "PelsaLor";
    private static final String OWNER = "Owner";
    private static final String OWNER_NAME = "OwnerName";
    private static final String TIER = "Tier";

    private GrimoireKnowledge() {
    }

    public static boolean isGrimoire(ItemStack stack) {
        return !stack.isEmpty() && stack.is(ModItems.GRIMOIRE.get());
    }

    public static GrimoireTier tier(ItemStack stack) {
        CompoundTag root = grimoireTag(stack);
        // A missing or non-string tier, like any unrecognised name, reads as NOVICE.
        return root.contains(TIER, Tag.TAG_STRING) ? GrimoireTier.bySerializedName(root.getString(TIER)) : GrimoireTier.NOVICE;
    }

    public static Optional<String> ownerName(ItemStack stack) {
        CompoundTag root = grimoireTag(stack);
        // The key is checked without a type check, so a non-string value reads as an empty name.
        return root.contains(OWNER_NAME) ? Optional.of(root.getString(OWNER_NAME)) : Optional.empty();
    }

    public static void awaken(ItemStack stack, ServerPlayer player) {
        if (!isGrimoire(stack)) {
            return;
        }

        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            // When the key is absent, getCompound returns a new compound that is not attached to
            // the tag, so the put below is what stores it.
            CompoundTag root = tag.getCompound(ROOT);
            root.putUUID(OWNER, player.getUUID());
            root.putString(OWNER_NAME, player.getGameProfile().getName());
            // Awakening overwrites the owner and resets the tier to NOVICE, even on a grimoire
            // that already has a higher tier.
            root.putString(TIER, GrimoireTier.NOVICE.serializedName());
            tag.put(ROOT, root);
        });
    }

    public static void upgradeTo(ItemStack stack, GrimoireTier tier, ServerPlayer player) {
        if (!isGrimoire(stack)) {
            return;
        }

        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            CompoundTag root = tag.getCompound(ROOT);
            root.putString(TIER, tier.serializedName());
            // The first owner is kept, so an upgrade by another player changes only the tier.
            if (!root.hasUUID(OWNER)) {
                root.putUUID(OWNER, player.getUUID());
                root.putString(OWNER_NAME, player.getGameProfile().getName());
            }
            tag.put(ROOT, root);
        });
    }

    public static ItemStack displayStack(GrimoireTier tier) {
        ItemStack stack = new ItemStack(ModItems.GRIMOIRE.get());
        writeTier(stack, tier);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(tier.displayName() + " Grimoire"));
        return stack;
    }

    /**
     * Example: a SCRIBE recipe with a level 3 enchantment requires ARCANIST, so a Scribe grimoire
     * gets the too-low message while an Arcanist or higher grimoire passes.
     */
    public static Optional<Component> useFailure(ItemStack grimoire, RitualRecipe recipe) {
        // Awakening rites are allowed without looking at the held stack at all.
        if (recipe.isAwakeningRite()) {
            return Optional.empty();
        }
        if (recipe.isGrimoireUpgradeRite()) {
            return upgradeFailure(grimoire, recipe.grimoireUpgradeTier());
        }
        if (!isGrimoire(grimoire)) {
            return Optional.of(Component.translatable("message.grimoire_rites.no_grimoire"));
        }

        GrimoireTier tier = tier(grimoire);
        GrimoireTier required = GrimoireTier.requiredFor(recipe);
        if (!tier.canStore(required)) {
            return Optional.of(Component.translatable("message.grimoire_rites.grimoire_tier_too_low", required.displayName()));
        }
        return Optional.empty();
    }

    public static boolean canDisplayRecipe(ItemStack grimoire, RitualRecipe recipe) {
        // Any grimoire may display any recipe, whatever its tier.
        return isGrimoire(grimoire);
    }

    public static Optional<Component> upgradeFailure(ItemStack grimoire, GrimoireTier targetTier) {
        if (!isGrimoire(grimoire)) {
            return Optional.of(Component.translatable("message.grimoire_rites.no_grimoire_target"));
        }

        GrimoireTier currentTier = tier(grimoire);
        // The grimoire must be exactly one tier below the target. Upgrading to ELDER needs
        // ARCANIST, so both a NOVICE and a FORBIDDEN grimoire are refused. A NOVICE target maps to
        // NOVICE itself, which a Novice grimoire satisfies.
        GrimoireTier requiredTier = GrimoireTier.previousBefore(targetTier);
        if (currentTier != requiredTier) {
            return Optional.of(Component.translatable("message.grimoire_rites.grimoire_wrong_tier", requiredTier.displayName()));
        }
        return Optional.empty();
    }

    private static CompoundTag grimoireTag(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        return data.copyTag().getCompound(ROOT);
    }

    private static void writeTier(ItemStack stack, GrimoireTier tier) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            CompoundTag root = tag.getCompound(ROOT);
            root.putString(TIER, tier.serializedName());
            tag.put(ROOT, root);
        });
    }
}
