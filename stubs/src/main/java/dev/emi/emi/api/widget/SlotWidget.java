// Stand-in for EMI's SlotWidget: keeps its ingredient, position, extra tooltip lines and recipe context.
package dev.emi.emi.api.widget;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

import net.minecraft.network.chat.Component;

/**
 * Draws nothing, unlike EMI's SlotWidget; it only keeps what the recipe set on it.
 */
public class SlotWidget extends Widget {
    public final EmiIngredient stack;
    public final int x;
    public final int y;
    public final List<Component> tooltips = new ArrayList<>();
    public EmiRecipe recipe;

    public SlotWidget(EmiIngredient stack, int x, int y) {
        this.stack = stack;
        this.x = x;
        this.y = y;
    }

    public SlotWidget appendTooltip(Component text) { tooltips.add(text); return this; }
    public SlotWidget recipeContext(EmiRecipe recipe) { this.recipe = recipe; return this; }

    public List<String> tooltipStrings() { return tooltips.stream().map(Component::getString).toList(); }
}
