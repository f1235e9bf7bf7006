// Stand-in for LDLib2's ModularUIRecipeCategory: a JEI category whose recipes are drawn through a ModularUI.
package com.lowdragmc.lowdraglib2.integration.xei.jei;

import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;

import java.util.function.Function;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;

public abstract class ModularUIRecipeCategory<T> implements IRecipeCategory<T> {
    private final Function<T, ModularUI> uiFactory;

    protected ModularUIRecipeCategory(Function<T, ModularUI> uiFactory) {
        this.uiFactory = uiFactory;
    }

    /** Builds the recipe's ModularUI through the factory, as the category does before drawing. */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses) {
        uiFactory.apply(recipe);
    }
}
