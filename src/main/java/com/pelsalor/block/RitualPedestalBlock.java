package com.pelsalor.block;

import com.pelsalor.blockentity.RitualPedestalBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Holds one offering for a nearby ritual. A click with an item on an empty pedestal lays the held
 * stack down; any click on a full pedestal gives the offering back.
 */
public class RitualPedestalBlock extends Block implements EntityBlock {
    public RitualPedestalBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RitualPedestalBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // A full pedestal falls through to useWithoutItem, which gives the offering back.
        if (stack.isEmpty() || !(level.getBlockEntity(pos) instanceof RitualPedestalBlockEntity pedestal) || pedestal.hasOffering()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            pedestal.setOffering(stack.split(stack.getCount()));
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof RitualPedestalBlockEntity pedestal) || !pedestal.hasOffering()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            pedestal.returnOffering(player);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a real removal drops the offering, not a change to another state of this block.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof RitualPedestalBlockEntity pedestal) {
            pedestal.dropOffering();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
