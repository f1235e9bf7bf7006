/*
 * Caps what the anvil produces after vanilla has computed its result. Two enchanted books in the
 * input slots always clear the result and zero both the item-count and experience costs.
 * Otherwise, when the config limits natural enchantments, a non-empty result whose left input is
 * not a grimoire goes to the limiter. The result slot is rewritten only if the limiter reports a
 * change. Input and result containers are reached through the menu accessor interface.
 */
package com.pelsalor.mixin;

import com.pelsalor.config.Config;
import com.pelsalor.enchantment.NaturalEnchantmentLimiter;
import com.pelsalor.item.GrimoireKnowledge;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public class AnvilMenuMixin {
	@Shadow
	private int repairItemCountCost;

	@Shadow
	@Final
	private DataSlot cost;

	@Inject(method = "createResult", at = @At("RETURN"))
	private void pelsaLor$capVanillaAnvilEnchantmentUpgrades(CallbackInfo ci) {
		// AnvilMenu extends ItemCombinerMenu, so casting this mixin instance to the accessor
		// reaches the parent's protected slot containers.
		Container inputSlots = ((ItemCombinerMenuAccessor) this).pelsaLor$inputSlots();
		ResultContainer resultSlots = ((ItemCombinerMenuAccessor) this).pelsaLor$resultSlots();
		ItemStack left = inputSlots.getItem(0);
		ItemStack right = inputSlots.getItem(1);

		// Combining two enchanted books yields nothing and costs nothing.
		if (left.is(Items.ENCHANTED_BOOK) && right.is(Items.ENCHANTED_BOOK)) {
			resultSlots.setItem(0, ItemStack.EMPTY);
			// Both costs are cleared along with the result so no leftover price from the vanilla
			// computation remains on the menu.
			repairItemCountCost = 0;
			cost.set(0);
			return;
		}

		if (!Config.limitNaturalEnchantmentsToFirstLevel) {
			return;
		}

		ItemStack result = resultSlots.getItem(0);
		// A grimoire in the left slot exempts the whole combination from capping.
		if (result.isEmpty() || GrimoireKnowledge.isGrimoire(left)) {
			return;
		}

		if (NaturalEnchantmentLimiter.capAnvilResultToInputLevels(result, left, right)) {
			// The limiter edits the result stack in place; setting it back stores the capped stack
			// in the result container.
			resultSlots.setItem(0, result);
		}
	}
}
