/*
 * Tests the ritual block entity that takes the vanilla enchanting table's place. It covers how the
 * table picks up and hands back items by click or from the ground, the cooldown after a return,
 * comparator output, drops on break, and save and load in the middle of a rite. Turning the Config
 * replacement switch off brings back the vanilla screen, and the test resets that switch in
 * finally.
 */
package com.pelsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsalor.blockentity.RitualEnchantingTableBlockEntity;
import com.pelsalor.config.Config;
import com.pelsalor.item.GrimoireTier;
import com.pelsalor.registry.ModItems;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class RitualTableTest {
    private final TestWorld world = new TestWorld();

    private RitualEnchantingTableBlockEntity table() {
        return (RitualEnchantingTableBlockEntity) world.level.getBlockEntity(TestWorld.TABLE);
    }

    @Test
    void everyEnchantingTableIsARitualTableTickedOnBothSides() {
        world.placeTable();
        assertInstanceOf(RitualEnchantingTableBlockEntity.class, world.level.getBlockEntity(TestWorld.TABLE));

        ClientLevel client = new ClientLevel();
        client.setBlock(TestWorld.TABLE, Blocks.ENCHANTING_TABLE.defaultBlockState(), 3);
        // The client world creates the same subclass, and one client tick advances the time
        // counter it inherits from the vanilla enchanting table.
        EnchantingTableBlockEntity clientTable = assertInstanceOf(RitualEnchantingTableBlockEntity.class, client.getBlockEntity(TestWorld.TABLE));
        client.tick();
        assertEquals(1, clientTable.time);

        // A sword dropped just above the table is taken within one tick, and its entity is
        // removed.
        ItemEntity sword = world.drop(new ItemStack(Items.DIAMOND_SWORD), 0.5D, 65.2D, 0.5D);
        world.tick(1);
        assertTrue(table().getStoredItem().is(Items.DIAMOND_SWORD));
        assertFalse(sword.isAlive());
    }

    @Test
    void clicksLayTheItemDownAndGiveItBackWithoutTheVanillaScreen() {
        world.placeTable();
        world.hold(new ItemStack(Items.BOOK, 3));
        // CONSUME means the table handled the click itself; only one of the three books goes down.
        assertEquals(InteractionResult.CONSUME, world.click(TestWorld.TABLE));
        assertTrue(table().getStoredItem().is(Items.BOOK));
        assertEquals(1, table().getStoredItem().getCount());
        assertEquals(2, world.player.getMainHandItem().getCount());

        world.click(TestWorld.TABLE);
        assertFalse(table().hasStoredItem());
        assertEquals(3, world.player.getMainHandItem().getCount());
        assertTrue(world.player.openedMenus.isEmpty());

        // The table takes nothing until the cooldown after a return has run out. A grimoire goes
        // down only when sneaking; a plain click opens its book.
        world.tick(20);
        // instabuild is creative mode, so the held grimoire is not used up and the hand still
        // holds 1.
        world.player.getAbilities().instabuild = true;
        world.player.setShiftKeyDown(true);
        world.hold(new ItemStack(ModItems.GRIMOIRE.get()));
        world.click(TestWorld.TABLE);
        assertTrue(table().getStoredItem().is(ModItems.GRIMOIRE.get()));
        assertEquals(1, world.player.getMainHandItem().getCount());
    }

    @Test
    void withReplacementOffTheVanillaScreenOpens() {
        world.placeTable();
        Config.replaceVanillaEnchantingTable = false;
        try {
            world.hold(ItemStack.EMPTY);
            world.click(TestWorld.TABLE);
            // The opened menu is recorded by its title, the vanilla enchanting container name.
            assertEquals(Component.translatable("container.enchant"), world.player.openedMenus.getFirst());
            assertFalse(table().hasStoredItem());
        } finally {
            Config.replaceVanillaEnchantingTable = true;
        }
    }

    @Test
    void snapsOneItemPerTickAndWaitsAfterGivingOneBack() {
        world.placeTable();
        // Two stacks are dropped near the table. One tick takes a single book from the stack of 2
        // and leaves the diamond, since one item is taken per tick.
        ItemEntity books = world.drop(new ItemStack(Items.BOOK, 2), 1.6D, 66.9D, -0.6D);
        world.drop(new ItemStack(Items.DIAMOND, 1), 0.5D, 65.0D, 0.5D);
        world.tick(1);
        assertTrue(table().getStoredItem().is(Items.BOOK));
        assertEquals(1, books.getItem().getCount());

        // A full inventory makes the returned book drop beside the table.
        world.player.getInventory().replaceAll(stack -> new ItemStack(Items.DIAMOND_SWORD));
        world.click(TestWorld.TABLE);
        assertFalse(table().hasStoredItem());
        // Items are in reach, yet nothing is taken for 19 ticks after the return; on the twentieth
        // tick the wait ends and an item goes down again.
        world.tick(19);
        assertFalse(table().hasStoredItem());
        world.tick(1);
        assertTrue(table().hasStoredItem());
    }

    @Test
    void comparatorFollowsTheStoredItemAndTheRitesProgress() {
        world.keenEdgeAltar();
        BlockState state = world.level.getBlockState(TestWorld.TABLE);
        assertTrue(state.hasAnalogOutputSignal());
        // The signal reads 0 with the table empty, 1 once an item is stored, and 8 halfway through
        // the 100-tick rite.
        assertEquals(0, state.getAnalogOutputSignal(world.level, TestWorld.TABLE));
        world.sneakClick(world.player, new ItemStack(Items.DIAMOND_SWORD));
        assertEquals(1, state.getAnalogOutputSignal(world.level, TestWorld.TABLE));
        world.sneakClick(world.player, world.grimoire(GrimoireTier.NOVICE));
        world.tick(50);
        assertEquals(8, state.getAnalogOutputSignal(world.level, TestWorld.TABLE));
        // Blocks other than the table still give no comparator output.
        assertFalse(Blocks.STONE.defaultBlockState().hasAnalogOutputSignal());
    }

    @Test
    void breakingTheTableDropsItsItemButAStateChangeDoesNot() {
        world.placeTable();
        world.hold(new ItemStack(Items.DIAMOND_SWORD));
        world.click(TestWorld.TABLE);
        BlockState state = world.level.getBlockState(TestWorld.TABLE);
        // Calling onRemove with the same state as the new state stands for a state change, which
        // must not drop the stored sword.
        state.onRemove(world.level, TestWorld.TABLE, state, false);
        assertTrue(world.level.entities().stream().noneMatch(ItemEntity.class::isInstance));

        // Destroying the block does drop the stored sword.
        world.level.destroyBlock(TestWorld.TABLE, true);
        ItemEntity dropped = assertInstanceOf(ItemEntity.class, world.level.entities().getFirst());
        assertTrue(dropped.getItem().is(Items.DIAMOND_SWORD));
    }

    @Test
    void storedItemAndRunningRiteSurviveSaveAndLoad() {
        world.keenEdgeAltar();
        world.startRite(new ItemStack(Items.DIAMOND_SWORD), world.grimoire(GrimoireTier.NOVICE));
        world.tick(30);

        BlockEntity loaded = BlockEntity.loadStatic(TestWorld.TABLE, world.level.getBlockState(TestWorld.TABLE),
                table().saveWithFullMetadata(RegistryAccess.BUILTIN), RegistryAccess.BUILTIN);
        RitualEnchantingTableBlockEntity copy = assertInstanceOf(RitualEnchantingTableBlockEntity.class, loaded);
        assertTrue(copy.getStoredItem().is(Items.DIAMOND_SWORD));
        // Saved after 30 of the rite's 100 ticks, the copy reports progress 0.3.
        assertEquals(0.3F, copy.progress(0));

        // The loaded rite finishes for the player who started it.
        world.level.setBlockEntity(copy);
        world.tick(70);
        assertFalse(copy.isRitualActive());
        assertEquals(2, world.player.experienceLevel);
        ItemEntity sword = assertInstanceOf(ItemEntity.class, world.level.entities().getFirst());
        assertEquals(1, TestWorld.level(sword.getItem(), Enchantments.SHARPNESS));
    }
}
