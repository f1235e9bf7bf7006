/*
 * Turns a right-click on the top face of an oak log into a rite, when the held item can light fire
 * and the space above can be replaced. Amethyst shards, lapis and a writable book must lie as
 * dropped items just above the log. The server then consumes them, puts magic fire above the log,
 * uses up or damages the firestarter and drops an awakened grimoire. Both sides run the checks and
 * cancel the event, so vanilla lighting does not also happen. hasIngredients and consume work on
 * the same search box from nearbyItems.
 */
package com.pelsalor.ritual;

import com.pelsalor.item.GrimoireKnowledge;
import com.pelsalor.registry.ModBlocks;
import com.pelsalor.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class MagicFireRiteEvents {
    /**
     * Totals are summed over all item entities in the box, so two separate stacks of one shard
     * each meet the need for 2.
     */
    private static final int AMETHYST_COUNT = 2;
    private static final int LAPIS_COUNT = 2;
    private static final int BOOK_COUNT = 1;

    @SubscribeEvent
    public void createMagicFire(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos logPos = event.getPos();
        BlockPos firePos = logPos.above();
        Player player = event.getEntity();
        ItemStack firestarter = event.getItemStack();

        // If any check fails, the method returns without cancelling, so the click is handled as
        // usual.
        if (event.getFace() != Direction.UP
                || !firestarter.canPerformAction(ItemAbilities.FIRESTARTER_LIGHT)
                || !level.getBlockState(logPos).is(Blocks.OAK_LOG)
                || !level.getBlockState(firePos).canBeReplaced()
                || !hasIngredients(level, firePos)) {
            return;
        }

        // consumeIngredients checks the ingredients again on the server. If it fails, nothing is
        // placed, but the event is still cancelled below.
        if (level instanceof ServerLevel serverLevel && consumeIngredients(serverLevel, firePos)) {
            // Notifies neighbours, sends the change to clients and re-renders at once.
            serverLevel.setBlock(firePos, ModBlocks.MAGIC_FIRE.get().defaultBlockState(), Block.UPDATE_ALL_IMMEDIATE);
            serverLevel.gameEvent(player, GameEvent.BLOCK_PLACE, firePos);
            consumeFirestarter(serverLevel, player, firestarter, event.getHand());
            dropNoviceGrimoire(serverLevel, player, firePos);
            serverLevel.playSound(null, firePos, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 0.75F, 1.45F);
        }

        // The event is cancelled on both sides whether or not the server consumed anything.
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));
        event.setCanceled(true);
    }

    private static boolean hasIngredients(Level level, BlockPos firePos) {
        int amethyst = 0;
        int lapis = 0;
        int books = 0;

        for (ItemEntity entity : nearbyItems(level, firePos)) {
            ItemStack stack = entity.getItem();
            // The else-if chain counts each stack once, under its own item; other items are
            // ignored.
            if (stack.is(Items.AMETHYST_SHARD)) {
                amethyst += stack.getCount();
            } else if (stack.is(Items.LAPIS_LAZULI)) {
                lapis += stack.getCount();
            } else if (stack.is(Items.WRITABLE_BOOK)) {
                books += stack.getCount();
            }
        }

        return amethyst >= AMETHYST_COUNT && lapis >= LAPIS_COUNT && books >= BOOK_COUNT;
    }

    private static boolean consumeIngredients(ServerLevel level, BlockPos firePos) {
        // The entity list is taken before the recheck, so the stacks that consume changes are the
        // ones that were counted.
        List<ItemEntity> items = nearbyItems(level, firePos);
        if (!hasIngredients(level, firePos)) {
            return false;
        }

        // consume shrinks the live stacks in the world, so extras stay: one stack of 5 shards is
        // left with 3.
        consume(items, Items.AMETHYST_SHARD, AMETHYST_COUNT);
        consume(items, Items.LAPIS_LAZULI, LAPIS_COUNT);
        consume(items, Items.WRITABLE_BOOK, BOOK_COUNT);
        return true;
    }

    private static List<ItemEntity> nearbyItems(Level level, BlockPos firePos) {
        // Starting from firePos, the box reaches 0.75 past the block on each horizontal side, 0.5
        // above, and 1.0 below through the expandTowards. Relative to firePos it spans x and z
        // from -0.75 to 1.75 and y from -1.0 to 1.5.
        AABB area = new AABB(firePos).inflate(0.75, 0.5, 0.75).expandTowards(0.0, -0.5, 0.0);
        return level.getEntitiesOfClass(ItemEntity.class, area, entity -> entity.isAlive() && !entity.getItem().isEmpty());
    }

    private static void consume(List<ItemEntity> items, Item item, int amount) {
        int remaining = amount;
        for (ItemEntity entity : items) {
            // Entities earlier in the list are drained first, and the loop stops as soon as the
            // amount is met.
            if (remaining <= 0) {
                return;
            }
            ItemStack stack = entity.getItem();
            if (!stack.is(item)) {
                continue;
            }

            int consumed = Math.min(remaining, stack.getCount());
            stack.shrink(consumed);
            remaining -= consumed;
            // An emptied entity is removed; otherwise the reduced stack is written back to the
            // entity with setItem.
            if (stack.isEmpty()) {
                entity.discard();
            } else {
                entity.setItem(stack);
            }
        }
    }

    private static void consumeFirestarter(ServerLevel level, Player player, ItemStack firestarter, InteractionHand hand) {
        // A fire charge loses one from the stack; any other firestarter takes 1 durability damage
        // in the slot of the hand that used it.
        if (firestarter.is(Items.FIRE_CHARGE)) {
            firestarter.shrink(1);
            level.playSound(null, player.blockPosition(), SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
        } else {
            level.playSound(null, player.blockPosition(), SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
            firestarter.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
        }
    }

    private static void dropNoviceGrimoire(ServerLevel level, Player player, BlockPos firePos) {
        ItemStack result = new ItemStack(ModItems.GRIMOIRE.get());
        // Only a server player awakens the grimoire; otherwise it drops unawakened.
        if (player instanceof ServerPlayer serverPlayer) {
            GrimoireKnowledge.awaken(result, serverPlayer);
        }
        // Spawns at the centre of the fire block, 0.35 above its base, with a small upward push
        // and the normal pickup delay.
        ItemEntity item = new ItemEntity(level, firePos.getX() + 0.5D, firePos.getY() + 0.35D, firePos.getZ() + 0.5D, result);
        item.setDeltaMovement(0.0D, 0.12D, 0.0D);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
    }
}
