// Stand-in host side of JEI's slot builder: keeps everything a category set on one slot.
package mezz.jei.library.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class StandInSlotBuilder implements IRecipeSlotBuilder, IRecipeSlotView {
    public final RecipeIngredientRole role;
    public final int x;
    public final int y;
    public String name;
    public boolean standardBackground;
    public boolean outputBackground;
    public final List<ItemStack> stacks = new ArrayList<>();
    public final List<IRecipeSlotRichTooltipCallback> tooltipCallbacks = new ArrayList<>();

    public StandInSlotBuilder(RecipeIngredientRole role, int x, int y) {
        this.role = role;
        this.x = x;
        this.y = y;
    }

    @Override public StandInSlotBuilder setSlotName(String name) { this.name = name; return this; }
    @Override public StandInSlotBuilder setStandardSlotBackground() { standardBackground = true; return this; }
    @Override public StandInSlotBuilder setOutputSlotBackground() { outputBackground = true; return this; }
    @Override public StandInSlotBuilder addItemStack(ItemStack stack) { stacks.add(stack); return this; }
    @Override public StandInSlotBuilder addItemStacks(List<ItemStack> stacks) { this.stacks.addAll(stacks); return this; }
    @Override public StandInSlotBuilder addIngredients(Ingredient ingredient) { stacks.addAll(Arrays.asList(ingredient.getItems())); return this; }
    @Override public StandInSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) { tooltipCallbacks.add(callback); return this; }

    @Override public RecipeIngredientRole getRole() { return role; }
    /**
     * Returns a copied List here, whereas JEI's slot view gives the item stacks as a Stream.
     */
    @Override public List<ItemStack> getItemStacks() { return List.copyOf(stacks); }
    @Override public Optional<String> getSlotName() { return Optional.ofNullable(name); }

    /** Runs the tooltip callbacks, as JEI does on hover, and returns the lines they added. */
    public List<Component> tooltipLines() {
        List<Component> lines = new ArrayList<>();
        // Passes the slot itself as the view and a builder that only collects lines; in JEI the
        // callback runs on hover with JEI's own tooltip builder.
        tooltipCallbacks.forEach(callback -> callback.onRichTooltip(this, lines::add));
        return lines;
    }

    public List<String> tooltipStrings() { return tooltipLines().stream().map(Component::getString).toList(); }

    @Override public String toString() { return "Slot[" + name + " " + role + " @" + x + "," + y + " " + stacks.size() + " stacks]"; }
}
