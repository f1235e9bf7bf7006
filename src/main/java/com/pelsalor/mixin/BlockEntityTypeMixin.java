package com.pelsalor.mixin;

import com.pelsalor.blockentity.RitualEnchantingTableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A table loaded from a save is built through its type's create, so the enchanting table type
 * builds the ritual block entity too.
 */
@Mixin(BlockEntityType.class)
public class BlockEntityTypeMixin {
	@Inject(method = "create", at = @At("HEAD"), cancellable = true)
	private void pelsaLor$createRitualTable(BlockPos pos, BlockState state, CallbackInfoReturnable<BlockEntity> cir) {
		if ((Object) this == BlockEntityType.ENCHANTING_TABLE) {
			cir.setReturnValue(new RitualEnchantingTableBlockEntity(pos, state));
		}
	}
}
