// Stand-in for LDLib2's ModularUIRecipeCategory: a JEI category whose recipes are drawn through a ModularUI.
package com.lowdragmc.lowdraglib2.integration.xei.jei;

import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Function;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;

public abstract class ModularUIRecipeCategory<T> implements IRecipeCategory<T> {
    private final Function<T, ModularUI> uiFactory;
    private final Map<T, ModularUI> modularUIs = new IdentityHashMap<>();
    private ModularUI lastModularUI;

    protected ModularUIRecipeCategory(Function<T, ModularUI> uiFactory) {
        this.uiFactory = uiFactory;
    }

    /** Builds the recipe's ModularUI through the factory and keeps it. */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses) {
        lastModularUI = uiFactory.apply(recipe);
        modularUIs.put(recipe, lastModularUI);
    }

    /** The UI last built for this recipe object, or null if setRecipe never ran for it. */
    public ModularUI getModularUI(T recipe) { return modularUIs.get(recipe); }
    public ModularUI getLastModularUI() { return lastModularUI; }
}
