// Stand-in host side of JEI's IGuiHelper: hands out recording drawables (one shared plus sign and arrow).
package mezz.jei.library.standin;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.helpers.IGuiHelper;

import net.minecraft.world.level.ItemLike;

/**
 * Its drawables only record their draw calls; JEI's render the item or texture.
 */
public class StandInGuiHelper implements IGuiHelper {
    public final StandInDrawable plusSign = new StandInDrawable("plus", null);
    public final StandInDrawable arrow = new StandInDrawable("arrow", null);
    public final List<StandInDrawable> itemDrawables = new ArrayList<>();

    @Override
    public StandInDrawable createDrawableItemLike(ItemLike item) {
        StandInDrawable drawable = new StandInDrawable("item", item);
        itemDrawables.add(drawable);
        return drawable;
    }

    @Override public StandInDrawable getRecipePlusSign() { return plusSign; }
    @Override public StandInDrawable getRecipeArrow() { return arrow; }
}
