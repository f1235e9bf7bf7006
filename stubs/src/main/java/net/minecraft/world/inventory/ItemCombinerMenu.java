// Stand-in for Minecraft's ItemCombinerMenu: two input slots and a result slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public abstract class ItemCombinerMenu {
    protected final Container inputSlots = new SimpleContainer(2);
    protected final ResultContainer resultSlots = new ResultContainer();

    /** Puts the stacks in the two inputs and recomputes the result, as a player placing them. */
    public void setInputs(ItemStack left, ItemStack right) {
        inputSlots.setItem(0, left);
        inputSlots.setItem(1, right);
        createResult();
    }

    public ItemStack getResult() { return resultSlots.getItem(0); }

    public abstract void createResult();
}
