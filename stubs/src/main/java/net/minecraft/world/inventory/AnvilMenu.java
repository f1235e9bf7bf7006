// Stand-in for Minecraft's anvil: combines two inputs of the same item, or an item and an
// enchanted book, the vanilla way (equal levels rise by one up to the max, otherwise the higher
// stays; enchantments the left item does not support, unless the player is creative, and
// incompatible ones are dropped), with a level cost.
package net.minecraft.world.inventory;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class AnvilMenu extends ItemCombinerMenu {
    private final Player player;
    private int repairItemCountCost;
    private final DataSlot cost = DataSlot.standalone();

    public AnvilMenu(Player player) {
        this.player = player;
    }

    public int getCost() { return cost.get(); }

    @Override
    public void createResult() {
        ItemStack left = inputSlots.getItem(0);
        ItemStack right = inputSlots.getItem(1);
        repairItemCountCost = 0;
        cost.set(0);
        boolean book = right.is(Items.ENCHANTED_BOOK);
        if (left.isEmpty() || right.isEmpty() || !book && !right.is(left.getItem())) {
            resultSlots.setItem(0, ItemStack.EMPTY);
            return;
        }
        ItemStack result = left.copyWithCount(1);
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(result));
        ItemEnchantments current = EnchantmentHelper.getEnchantmentsForCrafting(result);
        int levelCost = 0;
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : EnchantmentHelper.getEnchantmentsForCrafting(right).entrySet()) {
            Holder<Enchantment> enchantment = entry.getKey();
            boolean supported = left.is(Items.ENCHANTED_BOOK) || left.is(enchantment.value().definition().supportedItems()) || player.getAbilities().instabuild;
            boolean compatible = current.keySet().stream().allMatch(other -> other.equals(enchantment) || Enchantment.areCompatible(other, enchantment));
            if (!supported || !compatible) continue;
            int existing = current.getLevel(enchantment);
            int level = existing == entry.getIntValue() ? Math.min(existing + 1, enchantment.value().getMaxLevel()) : Math.max(existing, entry.getIntValue());
            enchantments.set(enchantment, level);
            levelCost += level;
        }
        if (levelCost == 0) {
            resultSlots.setItem(0, ItemStack.EMPTY);
            return;
        }
        EnchantmentHelper.setEnchantments(result, enchantments.toImmutable());
        cost.set(levelCost);
        resultSlots.setItem(0, result);
    }
}
