/*
 * Exposes the item combiner menu's input and result containers as getters, which the anvil mixin
 * uses to read and rewrite its slots.
 */
package com.pelsalor.mixin;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ResultContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemCombinerMenu.class)
public interface ItemCombinerMenuAccessor {
	@Accessor("inputSlots")
	Container pelsaLor$inputSlots();

	@Accessor("resultSlots")
	ResultContainer pelsaLor$resultSlots();
}
