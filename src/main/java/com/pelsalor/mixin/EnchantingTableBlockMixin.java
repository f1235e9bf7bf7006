/*
 * Gives every enchanting table the ritual block entity when it is created, and ticks it on both
 * logical sides. Both injections sit at the head of the method and cancel it by setting a return
 * value, so the vanilla newBlockEntity and getTicker bodies do not run.
 */
package com.pelsalor.mixin;

import com.pelsalor.blockentity.RitualEnchantingTableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EnchantingTableBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Every enchanting table placed in a level gets the ritual block entity, ticked on both sides
 * (vanilla only ticks the client's book animation).
 */
@Mixin(EnchantingTableBlock.class)
public class EnchantingTableBlockMixin {
	@Inject(method = "newBlockEntity", at = @At("HEAD"), cancellable = true)
	private void pelsaLor$createRitualTable(BlockPos pos, BlockState state, CallbackInfoReturnable<BlockEntity> cir) {
		cir.setReturnValue(new RitualEnchantingTableBlockEntity(pos, state));
	}

	@SuppressWarnings("unchecked")
	@Inject(method = "getTicker", at = @At("HEAD"), cancellable = true)
	private <T extends BlockEntity> void pelsaLor$tickOnBothSides(Level level, BlockState state, BlockEntityType<T> type, CallbackInfoReturnable<BlockEntityTicker<T>> cir) {
		// The ticker is typed for EnchantingTableBlockEntity, so it is cast through a wildcard to
		// the caller's T. Other types get null, meaning no ticker. The level's side is not
		// checked, so server and client both tick the table.
		BlockEntityTicker<EnchantingTableBlockEntity> ticker = RitualEnchantingTableBlockEntity::tick;
		cir.setReturnValue(type == BlockEntityType.ENCHANTING_TABLE ? (BlockEntityTicker<T>) (BlockEntityTicker<?>) ticker : null);
	}
}
