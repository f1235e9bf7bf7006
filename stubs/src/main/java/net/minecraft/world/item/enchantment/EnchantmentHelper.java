// Stand-in for Minecraft's EnchantmentHelper: books keep their enchantments in the stored
// component, everything else in the applied one.
package net.minecraft.world.item.enchantment;

import java.util.Collection;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static boolean canStoreEnchantments(ItemStack stack) { return stack.has(DataComponents.STORED_ENCHANTMENTS); }

    private static DataComponentType<ItemEnchantments> componentFor(ItemStack stack) {
        return canStoreEnchantments(stack) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
    }

    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) { return stack.getOrDefault(componentFor(stack), ItemEnchantments.EMPTY); }

    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) { stack.set(componentFor(stack), enchantments); }

    public static boolean isEnchantmentCompatible(Collection<Holder<Enchantment>> enchantments, Holder<Enchantment> candidate) {
        return enchantments.stream().allMatch(existing -> Enchantment.areCompatible(existing, candidate));
    }
}
