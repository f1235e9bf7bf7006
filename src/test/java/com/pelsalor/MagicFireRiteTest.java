/*
 * Checks the rite that lights a log with ingredient items lying on top. A match makes magic fire,
 * takes set amounts from the item stacks and drops a Novice grimoire bound to the player. Anything
 * else leaves the firestarter's vanilla behaviour. lay sets the block at LOG and drops each stack
 * as its own item entity at the log's top centre. The second test reuses the same held flint and
 * steel throughout.
 */
package com.pelsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsalor.item.GrimoireKnowledge;
import com.pelsalor.item.GrimoireTier;
import com.pelsalor.registry.ModBlocks;
import com.pelsalor.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class MagicFireRiteTest {
    private static final BlockPos LOG = new BlockPos(10, 64, 10);
    private final TestWorld world = new TestWorld();

    private List<ItemEntity> lay(Block block, ItemStack... ingredients) {
        world.level.setBlock(LOG, block.defaultBlockState(), 3);
        return java.util.Arrays.stream(ingredients).map(stack -> world.drop(stack, 10.5D, 65.0D, 10.5D)).toList();
    }

    @Test
    void lightingTheLogUsesTheIngredientsAndDropsAnAwakenedGrimoire() {
        // The shards are split across two entities (1 and 3), next to 4 lapis, a writable book and
        // an unneeded diamond.
        List<ItemEntity> items = lay(Blocks.OAK_LOG, new ItemStack(Items.AMETHYST_SHARD), new ItemStack(Items.AMETHYST_SHARD, 3),
                new ItemStack(Items.LAPIS_LAZULI, 4), new ItemStack(Items.WRITABLE_BOOK), new ItemStack(Items.DIAMOND));
        ItemStack flintAndSteel = new ItemStack(Items.FLINT_AND_STEEL);
        world.hold(flintAndSteel);
        world.click(LOG);

        assertSame(ModBlocks.MAGIC_FIRE.get(), world.level.getBlockState(LOG.above()).getBlock());
        // The shard entity of 1 is used up and the one of 3 drops to 2, so 2 shards are taken
        // across two entities. Lapis goes from 4 to 2, the book is used, and the diamond stays at
        // 1.
        assertFalse(items.get(0).isAlive());
        assertEquals(2, items.get(1).getItem().getCount());
        assertEquals(2, items.get(2).getItem().getCount());
        assertFalse(items.get(3).isAlive());
        assertEquals(1, items.get(4).getItem().getCount());
        // Lighting through the rite still costs the flint and steel one point of durability.
        assertEquals(1, flintAndSteel.getDamageValue());
        // Every entity in this world is an item entity, so the cast holds while searching for the
        // dropped grimoire.
        ItemStack grimoire = world.level.entities().stream().map(entity -> ((ItemEntity) entity).getItem())
                .filter(stack -> stack.is(ModItems.GRIMOIRE.get())).findFirst().orElseThrow();
        assertEquals(GrimoireTier.NOVICE, GrimoireKnowledge.tier(grimoire));
        assertEquals("Alex", GrimoireKnowledge.ownerName(grimoire).orElseThrow());

        world.level.removeBlock(LOG.above(), false);
        // Exactly 2 shards, 2 lapis and a book are enough. A fire charge also lights the rite,
        // using one charge (3 becomes 2).
        lay(Blocks.OAK_LOG, new ItemStack(Items.AMETHYST_SHARD, 2), new ItemStack(Items.LAPIS_LAZULI, 2), new ItemStack(Items.WRITABLE_BOOK));
        ItemStack fireCharges = new ItemStack(Items.FIRE_CHARGE, 3);
        world.hold(fireCharges);
        world.click(LOG);
        assertSame(ModBlocks.MAGIC_FIRE.get(), world.level.getBlockState(LOG.above()).getBlock());
        assertEquals(2, fireCharges.getCount());
    }

    @Test
    void aMissingIngredientASideFaceOrAnotherBlockLeaveTheFirestartersOwnUse() {
        // One lapis is short of the 2 the rite takes, so vanilla fire appears and every item
        // entity survives.
        List<ItemEntity> items = lay(Blocks.OAK_LOG, new ItemStack(Items.AMETHYST_SHARD, 2), new ItemStack(Items.LAPIS_LAZULI), new ItemStack(Items.WRITABLE_BOOK));
        world.hold(new ItemStack(Items.FLINT_AND_STEEL));
        world.click(LOG);
        assertSame(Blocks.FIRE, world.level.getBlockState(LOG.above()).getBlock());
        assertTrue(items.stream().allMatch(ItemEntity::isAlive));

        world.level.removeBlock(LOG.above(), false);
        // The extra lapis completes the set, but clicking the north face lights vanilla fire to
        // the north and leaves the space above empty.
        world.drop(new ItemStack(Items.LAPIS_LAZULI), 10.5D, 65.0D, 10.5D);
        world.click(LOG, Direction.NORTH);
        assertSame(Blocks.FIRE, world.level.getBlockState(LOG.relative(Direction.NORTH)).getBlock());
        assertTrue(world.level.getBlockState(LOG.above()).isAir());

        // On stone even a complete set gives vanilla fire. The third use of the same flint and
        // steel brings its damage to 3.
        world.level.setBlock(LOG, Blocks.STONE.defaultBlockState(), 3);
        world.click(LOG);
        assertSame(Blocks.FIRE, world.level.getBlockState(LOG.above()).getBlock());
        assertEquals(3, world.player.getMainHandItem().getDamageValue());
    }
}
