/*
 * Patches base block behaviour for enchanting tables that carry the ritual block entity. When such
 * a table is replaced by a different block, its stored item is dropped. It also reports a
 * comparator signal taken from that block entity. Each injection checks the state first and leaves
 * other blocks to vanilla.
 */
package com.pelsalor.mixin;

import com.pelsalor.blockentity.RitualEnchantingTableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.class)
public class BlockRemovalMixin {
	@Inject(method = "onRemove", at = @At("HEAD"))
	private void pelsaLor$dropEnchantingTableTarget(
		BlockState state,
		Level level,
		BlockPos pos,
		BlockState newState,
		boolean movedByPiston,
		CallbackInfo ci
	) {
		// The block check skips cases where the new state is still an enchanting table. For
		// example, a property change in place is skipped, so the item drops only on real
		// replacement.
		if (!state.is(Blocks.ENCHANTING_TABLE) || state.is(newState.getBlock())) {
			return;
		}

		// Running at HEAD means this lookup happens before the rest of onRemove runs.
		if (level.getBlockEntity(pos) instanceof RitualEnchantingTableBlockEntity table) {
			table.dropStoredItem();
		}
	}

	@Inject(method = "hasAnalogOutputSignal", at = @At("HEAD"), cancellable = true)
	private void pelsaLor$hasEnchantingTableComparator(BlockState state, CallbackInfoReturnable<Boolean> cir) {
		if (state.is(Blocks.ENCHANTING_TABLE)) {
			// Every enchanting table claims comparator output, even one without the ritual block
			// entity.
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "getAnalogOutputSignal", at = @At("HEAD"), cancellable = true)
	private void pelsaLor$getEnchantingTableComparator(BlockState state, Level level, BlockPos pos, CallbackInfoReturnable<Integer> cir) {
		if (state.is(Blocks.ENCHANTING_TABLE) && level.getBlockEntity(pos) instanceof RitualEnchantingTableBlockEntity table) {
			// If the block entity is missing or of another type, the vanilla signal value is kept.
			cir.setReturnValue(table.comparatorSignal());
		}
	}
}
