/*
 * When the config limits natural enchantments, caps the enchantments on a trade's result stack to
 * their first level. This applies both to the stack returned for display and to the assembled
 * stack. The limiter works on the returned stack in place, and the return value itself is never
 * replaced.
 */
package com.pelsalor.mixin;

import com.pelsalor.config.Config;
import com.pelsalor.enchantment.NaturalEnchantmentLimiter;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MerchantOffer.class)
public class MerchantOfferMixin {
	@Inject(method = "getResult", at = @At("RETURN"))
	private void pelsaLor$capDisplayedMerchantResult(CallbackInfoReturnable<ItemStack> cir) {
		if (Config.limitNaturalEnchantmentsToFirstLevel) {
			// Capping at both getters keeps the displayed offer in line with the assembled item.
			NaturalEnchantmentLimiter.capToFirstLevel(cir.getReturnValue());
		}
	}

	@Inject(method = "assemble", at = @At("RETURN"))
	private void pelsaLor$capAssembledMerchantResult(CallbackInfoReturnable<ItemStack> cir) {
		if (Config.limitNaturalEnchantmentsToFirstLevel) {
			NaturalEnchantmentLimiter.capToFirstLevel(cir.getReturnValue());
		}
	}
}
