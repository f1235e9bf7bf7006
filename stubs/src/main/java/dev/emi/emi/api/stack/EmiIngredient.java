// Stand-in for EMI's EmiIngredient: one or more stacks that fit a slot.
package dev.emi.emi.api.stack;

import java.util.Arrays;
import java.util.List;

import dev.emi.emi.api.render.EmiRenderable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

public interface EmiIngredient extends EmiRenderable {
    List<EmiStack> getEmiStacks();

    default long getAmount() { return getEmiStacks().isEmpty() ? 0 : getEmiStacks().get(0).getAmount(); }

    /** Empty for an empty list, the element itself for one, otherwise all their stacks together. */
    static EmiIngredient of(List<? extends EmiIngredient> list) {
        if (list.isEmpty()) return EmiStack.EMPTY;
        if (list.size() == 1) return list.get(0);
        return new ListIngredient(list.stream().flatMap(ingredient -> ingredient.getEmiStacks().stream()).toList());
    }

    /** Every item in the tag, each with the amount. */
    static EmiIngredient of(TagKey<Item> tag, long amount) {
        List<EmiStack> stacks = Arrays.stream(Ingredient.of(tag).getItems()).map(stack -> EmiStack.of(stack).setAmount(amount)).toList();
        return new TagIngredient(tag, amount, stacks);
    }

    record ListIngredient(List<EmiStack> stacks) implements EmiIngredient {
        @Override public List<EmiStack> getEmiStacks() { return stacks; }
    }

    record TagIngredient(TagKey<Item> tag, long amount, List<EmiStack> stacks) implements EmiIngredient {
        @Override public List<EmiStack> getEmiStacks() { return stacks; }
        @Override public long getAmount() { return amount; }
    }
}
