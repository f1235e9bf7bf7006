/*
 * Describes the inputs and output of the first-grimoire world-interaction recipe, building new
 * stacks on every call: two amethyst shards, two lapis lazuli, a book and quill, an oak log, and a
 * list of two firestarter items, with the novice-tier grimoire display stack as the result. All
 * access goes through the single INSTANCE, and ID and EMI_ID name the recipe.
 */
package com.pelsalor.compat;

import com.pelsalor.PelsaLor;
import com.pelsalor.item.GrimoireKnowledge;
import com.pelsalor.item.GrimoireTier;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class FirstGrimoireWorldInteractionRecipe {
    public static final FirstGrimoireWorldInteractionRecipe INSTANCE = new FirstGrimoireWorldInteractionRecipe();
    public static final ResourceLocation ID = PelsaLor.id("world_interaction/first_grimoire");
    // Same path as ID, prefixed with "/" to mark it as a synthetic recipe id
    public static final ResourceLocation EMI_ID = ResourceLocation.fromNamespaceAndPath(
            "grimoire_rites",
            "/" + ID.getPath()
    );

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private FirstGrimoireWorldInteractionRecipe() {}

    public ItemStack amethyst() {
        return new ItemStack(Items.AMETHYST_SHARD, 2);
    }

    public ItemStack lapis() {
        return new ItemStack(Items.LAPIS_LAZULI, 2);
    }

    public ItemStack bookAndQuill() {
        return new ItemStack(Items.WRITABLE_BOOK);
    }

    public ItemStack oakLog() {
        return new ItemStack(Items.OAK_LOG);
    }

    /**
     * Returns an immutable two-element list whose stacks are freshly created on each call.
     */
    public List<ItemStack> firestarters() {
        return List.of(
                new ItemStack(Items.FLINT_AND_STEEL),
                new ItemStack(Items.FIRE_CHARGE)
        );
    }

    /**
     * The result comes from GrimoireKnowledge for the NOVICE tier.
     */
    public ItemStack result() {
        return GrimoireKnowledge.displayStack(GrimoireTier.NOVICE);
    }
}
