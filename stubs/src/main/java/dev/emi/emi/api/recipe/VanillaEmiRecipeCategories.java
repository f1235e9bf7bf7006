// Stand-in for EMI's VanillaEmiRecipeCategories: only the shared world-interaction category.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.resources.ResourceLocation;

public final class VanillaEmiRecipeCategories {
    public static final EmiRecipeCategory WORLD_INTERACTION =
            new EmiRecipeCategory(ResourceLocation.fromNamespaceAndPath("emi", "world_interaction"), EmiStack.EMPTY);

    private VanillaEmiRecipeCategories() {
    }
}
