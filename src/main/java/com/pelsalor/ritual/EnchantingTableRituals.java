/*
 * Routes a right-click on a vanilla enchanting table to its ritual block entity, which then stores
 * an offered item, hands it back, opens the grimoire book or starts a ritual. interact chooses the
 * branch from four things: whether the table holds an item, whether a ritual is running, the held
 * stack and sneaking. World changes run only on the server, behind level.isClientSide, while both
 * sides return the same sided result. tryStart looks up the block entity again and hands off to
 * its tryStartRitual.
 */
package com.pelsalor.ritual;

import com.pelsalor.PelsaLor;
import com.pelsalor.blockentity.RitualEnchantingTableBlockEntity;
import com.pelsalor.item.GrimoireKnowledge;
import com.pelsalor.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import vazkii.patchouli.api.PatchouliAPI;

public final class EnchantingTableRituals {
    private EnchantingTableRituals() {
    }

    public static boolean isRitualTable(Level level, BlockPos pos) {
        return level.getBlockState(pos).is(Blocks.ENCHANTING_TABLE);
    }

    public static InteractionResult interact(Level level, BlockPos pos, Player player, InteractionHand hand) {
        if (!isRitualTable(level, pos)) {
            return InteractionResult.PASS;
        }
        ItemStack stack = player.getItemInHand(hand);
        // Without a ritual block entity the click is still reported as success rather than PASS,
        // so it is consumed.
        if (!(level.getBlockEntity(pos) instanceof RitualEnchantingTableBlockEntity table)) {
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        // With an item stored and no ritual running, sneaking starts the ritual if a grimoire is
        // held, or if the hand is empty and the stored item is itself a grimoire (&& binds tighter
        // than ||). Any other click gives the stored item back.
        if (table.hasStoredItem() && !table.isRitualActive()) {
            if (player.isShiftKeyDown() && (stack.is(ModItems.GRIMOIRE.get())
                    || stack.isEmpty() && GrimoireKnowledge.isGrimoire(table.getStoredItem()))) {
                if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
                    tryStart(level, pos, serverPlayer, stack);
                }
            } else if (!level.isClientSide) {
                table.returnStoredItem(player);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        // A held grimoire is inserted when sneaking and the table accepts it, otherwise sneaking
        // tries to start a ritual, and a plain click opens the grimoire book for that player.
        if (stack.is(ModItems.GRIMOIRE.get())) {
            if (player.isShiftKeyDown() && table.canAccept(stack)) {
                if (!level.isClientSide) {
                    table.insertFromPlayer(stack, player);
                }
                return InteractionResult.sidedSuccess(level.isClientSide);
            }
            if (player.isShiftKeyDown()) {
                if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
                    tryStart(level, pos, serverPlayer, stack);
                }
            } else {
                if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
                    PatchouliAPI.get().openBookGUI(serverPlayer, PelsaLor.id("grimoire"));
                }
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        // Any other held stack the table accepts is inserted.
        if (table.canAccept(stack)) {
            if (!level.isClientSide) {
                table.insertFromPlayer(stack, player);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        // The idle-with-item case already returned above, so a stored item here means a ritual is
        // active; sneaking empty-handed still calls tryStart with an empty grimoire.
        if (table.hasStoredItem() && player.isShiftKeyDown() && stack.isEmpty()) {
            if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
                tryStart(level, pos, serverPlayer, ItemStack.EMPTY);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        // Only the non-table case returns PASS; every other path on a ritual table reports
        // success.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    public static void tryStart(Level level, BlockPos pos, ServerPlayer player, ItemStack grimoire) {
        if (level.getBlockEntity(pos) instanceof RitualEnchantingTableBlockEntity table) {
            table.tryStartRitual(player, grimoire);
        }
    }
}
