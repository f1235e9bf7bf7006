// Stand-in for EMI's EmiRecipeCategory: an id and an icon.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.render.EmiRenderable;

import net.minecraft.resources.ResourceLocation;

public class EmiRecipeCategory {
    public final ResourceLocation id;
    public final EmiRenderable icon;

    public EmiRecipeCategory(ResourceLocation id, EmiRenderable icon) {
        this.id = id;
        this.icon = icon;
    }

    public ResourceLocation getId() { return id; }
    public EmiRenderable getIcon() { return icon; }

    @Override public String toString() { return "EmiRecipeCategory[" + id + "]"; }
}
