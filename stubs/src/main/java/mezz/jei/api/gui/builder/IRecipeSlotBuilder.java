// Stand-in for JEI's IRecipeSlotBuilder: one slot's name, background, ingredients and tooltip.
package mezz.jei.api.gui.builder;

import java.util.List;

import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Takes only items here; JEI's slot builder also accepts fluids.
 */
public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder setSlotName(String name);
    IRecipeSlotBuilder setStandardSlotBackground();
    IRecipeSlotBuilder setOutputSlotBackground();
    IRecipeSlotBuilder addItemStack(ItemStack stack);
    IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks);
    IRecipeSlotBuilder addIngredients(Ingredient ingredient);
    IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback);
}
