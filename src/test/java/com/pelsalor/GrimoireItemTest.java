/*
 * Checks the grimoire's use in the air, its tooltip lines, and its use on an enchanting table when
 * table replacement is switched off. useInAir puts the stack in the main hand and uses it through
 * the player's game mode. tooltip collects the appendHoverText lines as plain strings.
 */
package com.pelsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsalor.blockentity.RitualEnchantingTableBlockEntity;
import com.pelsalor.config.Config;
import com.pelsalor.item.GrimoireKnowledge;
import com.pelsalor.item.GrimoireTier;
import com.pelsalor.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import vazkii.patchouli.api.PatchouliAPI;

class GrimoireItemTest {
    private final TestWorld world = new TestWorld();

    private InteractionResult useInAir(ItemStack stack) {
        world.hold(stack);
        return world.player.gameMode.useItem(world.player, world.level, stack, InteractionHand.MAIN_HAND);
    }

    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void usingTheGrimoireOpensItsBookAndSneakingOnlyHints() {
        // OPENED_BOOKS records each open request, and clearing it first lets the list be compared
        // exactly. A plain use returns CONSUME and opens the book with id grimoire for this
        // player.
        PatchouliAPI.OPENED_BOOKS.clear();
        assertEquals(InteractionResult.CONSUME, useInAir(new ItemStack(ModItems.GRIMOIRE.get())));
        assertEquals(List.of(new PatchouliAPI.OpenedBook(world.player, PelsaLor.id("grimoire"))), PatchouliAPI.OPENED_BOOKS);

        // Sneaking turns the use into a PASS that only shows a hint. The book count stays at 1.
        world.player.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, useInAir(new ItemStack(ModItems.GRIMOIRE.get())));
        assertEquals("Sneak-right-click an enchanting table to begin a rite.", world.lastMessage());
        assertEquals(1, PatchouliAPI.OPENED_BOOKS.size());
    }

    @Test
    void tooltipShowsTierOwnerAndNextTier() {
        // A fresh stack has no owner line, while world.grimoire binds its stack to Alex. The
        // Forbidden tier shows no next tier.
        assertEquals(List.of("Tier: Novice", "Next tier: Scribe"), tooltip(new ItemStack(ModItems.GRIMOIRE.get())));
        assertEquals(List.of("Tier: Arcanist", "Bound to Alex", "Next tier: Elder"), tooltip(world.grimoire(GrimoireTier.ARCANIST)));
        assertEquals(List.of("Tier: Forbidden", "Bound to Alex"), tooltip(world.grimoire(GrimoireTier.FORBIDDEN)));
    }

    @Test
    void withReplacementOffTheGrimoireStillReachesTheTableThroughUseOn() {
        world.placeTable();
        // Config is a shared static, so the finally block puts the setting back for later tests.
        Config.replaceVanillaEnchantingTable = false;
        try {
            world.player.setShiftKeyDown(true);
            world.hold(world.grimoire(GrimoireTier.NOVICE));
            // A sneak-click with the grimoire still lands on the table and leaves the grimoire
            // stored there.
            assertEquals(InteractionResult.CONSUME, world.click(TestWorld.TABLE));
            RitualEnchantingTableBlockEntity table = (RitualEnchantingTableBlockEntity) world.level.getBlockEntity(TestWorld.TABLE);
            assertTrue(GrimoireKnowledge.isGrimoire(table.getStoredItem()));

            BlockPos stone = TestWorld.TABLE.offset(3, 0, 0);
            world.level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
            world.hold(world.grimoire(GrimoireTier.NOVICE));
            // On plain stone the same use passes, so the grimoire only acts on the table.
            assertEquals(InteractionResult.PASS, world.click(stone));
        } finally {
            Config.replaceVanillaEnchantingTable = true;
        }
    }
}
