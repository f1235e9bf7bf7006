// Stand-in for JEI's IGuiHelper: the drawables a category asks for.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.world.level.ItemLike;

public interface IGuiHelper {
    IDrawable createDrawableItemLike(ItemLike item);
    IDrawable getRecipePlusSign();
    IDrawable getRecipeArrow();
}
