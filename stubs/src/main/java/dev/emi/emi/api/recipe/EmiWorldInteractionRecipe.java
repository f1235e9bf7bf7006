// Stand-in for EMI's EmiWorldInteractionRecipe: left inputs + right inputs = outputs, each slot set up by a callback.
package dev.emi.emi.api.recipe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.WidgetHolder;

import net.minecraft.resources.ResourceLocation;

public class EmiWorldInteractionRecipe implements EmiRecipe {
    private final ResourceLocation id;
    private final List<EmiIngredient> inputs = new ArrayList<>();
    private final List<EmiIngredient> catalysts = new ArrayList<>();
    private final List<EmiStack> outputs = new ArrayList<>();
    /** Every slot in display order (left inputs, right inputs, outputs), its callback applied, 20 px apart. */
    private final List<SlotWidget> slots = new ArrayList<>();

    private EmiWorldInteractionRecipe(Builder builder) {
        this.id = builder.id;
        List<Slot> all = new ArrayList<>(builder.left);
        all.addAll(builder.right);
        all.addAll(builder.output);
        for (Slot slot : all) {
            // Slots sit in one row, 20 px apart, while EMI's world-interaction recipe also draws a
            // plus sign and an arrow between the groups, so its layout and width differ.
            SlotWidget widget = new SlotWidget(slot.ingredient, slots.size() * 20, 0);
            if (slot.output) {
                outputs.add((EmiStack) slot.ingredient);
                widget.recipeContext(this);
            } else {
                (slot.catalyst ? catalysts : inputs).add(slot.ingredient);
            }
            slot.setup.accept(widget);
            slots.add(widget);
        }
    }

    public static Builder builder() { return new Builder(); }

    @Override public EmiRecipeCategory getCategory() { return VanillaEmiRecipeCategories.WORLD_INTERACTION; }
    @Override public ResourceLocation getId() { return id; }
    @Override public List<EmiIngredient> getInputs() { return List.copyOf(inputs); }
    @Override public List<EmiIngredient> getCatalysts() { return List.copyOf(catalysts); }
    @Override public List<EmiStack> getOutputs() { return List.copyOf(outputs); }
    @Override public int getDisplayWidth() { return slots.size() * 20; }
    @Override public int getDisplayHeight() { return 18; }
    @Override public void addWidgets(WidgetHolder widgets) { slots.forEach(widgets::add); }

    private record Slot(EmiIngredient ingredient, boolean catalyst, boolean output, Consumer<SlotWidget> setup) {
    }

    public static class Builder {
        private ResourceLocation id;
        private final List<Slot> left = new ArrayList<>(), right = new ArrayList<>(), output = new ArrayList<>();

        public Builder id(ResourceLocation id) { this.id = id; return this; }
        public Builder leftInput(EmiIngredient stack, Consumer<SlotWidget> setup) { left.add(new Slot(stack, false, false, setup)); return this; }
        public Builder rightInput(EmiIngredient stack, boolean catalyst, Consumer<SlotWidget> setup) { right.add(new Slot(stack, catalyst, false, setup)); return this; }
        public Builder output(EmiStack stack, Consumer<SlotWidget> setup) { output.add(new Slot(stack, false, true, setup)); return this; }

        public EmiWorldInteractionRecipe build() {
            if (id == null || left.isEmpty() || output.isEmpty()) throw new IllegalStateException("World interaction recipe needs an id, a left input and an output");
            return new EmiWorldInteractionRecipe(this);
        }
    }
}
