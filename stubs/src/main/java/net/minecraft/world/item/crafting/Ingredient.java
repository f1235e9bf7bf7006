// Stand-in for Minecraft's Ingredient: the items of a tag.
package net.minecraft.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /**
     * Resolves the tag at creation; Minecraft resolves it when items are first requested.
     */
    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(BuiltInRegistries.ITEM.holders().stream().map(holder -> new ItemStack(holder.value()))
                .filter(stack -> stack.is(tag)).toArray(ItemStack[]::new));
    }

    public ItemStack[] getItems() { return items.clone(); }
}
