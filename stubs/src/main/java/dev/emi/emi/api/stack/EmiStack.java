// Stand-in for EMI's EmiStack: one item stack with an amount.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Holds only item stacks, in one final class, whereas EMI's EmiStack is abstract and also covers
 * fluids.
 */
public final class EmiStack implements EmiIngredient {
    public static final EmiStack EMPTY = new EmiStack(ItemStack.EMPTY, 0);

    private final ItemStack stack;
    private long amount;

    private EmiStack(ItemStack stack, long amount) {
        this.stack = stack;
        this.amount = amount;
    }

    public static EmiStack of(ItemStack stack) { return stack.isEmpty() ? EMPTY : new EmiStack(stack.copy(), stack.getCount()); }
    public static EmiStack of(ItemLike item) { return of(new ItemStack(item)); }

    public ItemStack getItemStack() { return stack.copy(); }
    @Override public long getAmount() { return amount; }
    public boolean isEmpty() { return stack.isEmpty() || amount <= 0; }
    @Override public List<EmiStack> getEmiStacks() { return List.of(this); }

    public EmiStack setAmount(long amount) {
        if (this != EMPTY) this.amount = amount;
        return this;
    }

    @Override public String toString() { return isEmpty() ? "EmiStack[empty]" : "EmiStack[" + amount + " " + stack.getItem() + "]"; }
}
