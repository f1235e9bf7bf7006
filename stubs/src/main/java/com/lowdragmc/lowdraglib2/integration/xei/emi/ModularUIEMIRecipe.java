// Stand-in for LDLib2's ModularUIEMIRecipe: an EMI recipe whose display is a ModularUI, built on first use.
package com.lowdragmc.lowdraglib2.integration.xei.emi;

import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;

import java.util.function.Function;

import dev.emi.emi.api.recipe.EmiRecipe;

public abstract class ModularUIEMIRecipe implements EmiRecipe {
    private final Function<ModularUIEMIRecipe, ModularUI> uiFactory;
    private ModularUI modularUI;

    protected ModularUIEMIRecipe(Function<ModularUIEMIRecipe, ModularUI> uiFactory) {
        this.uiFactory = uiFactory;
    }

    public ModularUI getModularUI() {
        if (modularUI == null) modularUI = uiFactory.apply(this);
        return modularUI;
    }
}
