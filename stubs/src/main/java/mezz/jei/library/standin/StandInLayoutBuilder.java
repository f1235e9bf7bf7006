// Stand-in host side of JEI's layout builder: keeps the slots a category added; also serves as the slots view.
package mezz.jei.library.standin;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;

public class StandInLayoutBuilder implements IRecipeLayoutBuilder, IRecipeSlotsView {
    public final List<StandInSlotBuilder> slots = new ArrayList<>();

    @Override
    public StandInSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        StandInSlotBuilder slot = new StandInSlotBuilder(role, x, y);
        slots.add(slot);
        return slot;
    }

    @Override public List<IRecipeSlotView> getSlotViews() { return List.copyOf(slots); }

    /** The slot with this name; throws if there is none. */
    public StandInSlotBuilder slot(String name) {
        return slots.stream().filter(slot -> name.equals(slot.name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No slot named " + name + " in " + slots));
    }

    public List<StandInSlotBuilder> slots(RecipeIngredientRole role) { return slots.stream().filter(slot -> slot.role == role).toList(); }
}
