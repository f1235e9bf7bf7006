/*
 * Shows one ritual display variant as an EMI recipe whose size and slot positions come from a
 * layout taken at construction time. `inputs` holds the target at index 0, followed by each
 * offering in order. `addWidgets` relies on this, mapping input i to offering slot i - 1. The
 * modular UI preview is built from the same recipe and layout, and the header text, target, output
 * and offering slots are drawn over it.
 */
package com.pelsalor.compat.emi;

import com.pelsalor.compat.RitualMultiblockPreview;
import com.pelsalor.compat.RitualRecipeDisplay;
import com.pelsalor.compat.RitualRecipeDisplayLayout;
import com.pelsalor.compat.RitualRecipeDisplayVariant;
import com.pelsalor.registry.ModItems;
import com.pelsalor.ritual.ItemRequirement;
import com.pelsalor.ritual.RitualRecipe;
import com.lowdragmc.lowdraglib2.integration.xei.emi.ModularUIEMIRecipe;
import com.lowdragmc.lowdraglib2.integration.xei.emi.ModularUIEMIWidget;

import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class RitualEmiRecipe extends ModularUIEMIRecipe {
    /**
     * The text colours are 0xRRGGBB values passed to `addText`.
     */
    private static final int TEXT_TITLE = 0x2e2117;
    private static final int TEXT_SECTION = 0x5d3b24;
    private static final int TEXT_MUTED = 0x5f5954;

    private final RitualRecipeDisplayLayout layout;
    private final RitualRecipeDisplayVariant variant;
    private final RitualRecipe recipe;
    private final EmiIngredient target;
    private final EmiIngredient output;
    private final List<EmiIngredient> inputs;
    private final List<EmiStack> outputs;
    private final List<EmiIngredient> catalysts;

    public RitualEmiRecipe(RitualRecipeDisplayVariant variant) {
        // The layout is fixed when the recipe is built. Resizing the window later does not change
        // this recipe's size.
        this(variant, RitualRecipeDisplayLayout.current());
    }

    private RitualEmiRecipe(RitualRecipeDisplayVariant variant, RitualRecipeDisplayLayout layout) {
        // The preview UI gets the same layout object as this recipe, so its panel matches the slot
        // positions.
        super(ignored -> RitualMultiblockPreview.createUi(variant.recipe(), layout));
        this.layout = layout;
        this.variant = variant;
        this.recipe = variant.recipe();
        this.target = itemStacks(RitualRecipeDisplay.targetStacks(variant));
        this.outputs = RitualRecipeDisplay.resultStacks(recipe).stream()
                .map(EmiStack::of)
                .toList();
        // A single result is shown as a plain stack. Several results become one ingredient that
        // contains all of them.
        this.output = outputs.size() == 1 ? outputs.get(0) : EmiIngredient.of(outputs);
        List<EmiIngredient> inputs = new ArrayList<>();
        // The target must stay first, because `addWidgets` starts offering slots at input index 1.
        inputs.add(target);
        List<ItemRequirement> offerings = variant.offerings();
        for (int i = 0; i < offerings.size(); i++) {
            inputs.add(offering(variant, offerings.get(i), i));
        }

        this.inputs = List.copyOf(inputs);
        // These catalysts match the ritual workstations registered by the plugin.
        this.catalysts = List.of(EmiStack.of(Items.ENCHANTING_TABLE), EmiStack.of(ModItems.GRIMOIRE.get()));
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return PelsaLorEmiPlugin.RITUAL_CATEGORY;
    }

    @Override
    public ResourceLocation getId() {
        // The NORMAL and BOOK variants of one recipe get distinct ids through the "_book" suffix.
        return variant.emiSyntheticId();
    }

    @Override
    public List<EmiIngredient> getInputs() {
        return inputs;
    }

    @Override
    public List<EmiIngredient> getCatalysts() {
        return catalysts;
    }

    @Override
    public List<EmiStack> getOutputs() {
        return outputs;
    }

    @Override
    public int getDisplayWidth() {
        return layout.width();
    }

    @Override
    public int getDisplayHeight() {
        return layout.height();
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        // The preview widget is added first, so the text and slots added after it are drawn over
        // it.
        widgets.add(new ModularUIEMIWidget(getModularUI()));

        // The header text starts at x = 4, so shortening to width - 8 leaves a 4 px margin on each
        // side.
        widgets.addText(Component.literal(shorten(recipe.name(), layout.width() - 8)), 4, 3, TEXT_TITLE, false);
        widgets.addText(Component.literal(shorten(recipeMeta(), layout.width() - 8)), 4, 13, TEXT_MUTED, false);
        widgets.addText(Component.literal("Recipe"), layout.recipeLabelX(), layout.recipeLabelY(), TEXT_SECTION, false);

        // The compact layout has a label position but draws no "Offerings" heading.
        if (layout.sidePanel()) {
            widgets.addText(Component.literal("Offerings"), layout.offeringLabelX(), layout.offeringLabelY(), TEXT_SECTION, false);
        }

        widgets.addSlot(target, layout.targetX(), layout.targetY())
                .appendTooltip(Component.literal(RitualRecipeDisplay.targetTooltip(variant)).withStyle(ChatFormatting.GRAY));
        widgets.addText(Component.literal(">"), layout.arrowX(), layout.arrowY(), TEXT_MUTED, false);
        widgets.addSlot(output, layout.outputX(), layout.outputY())
                .recipeContext(this)
                .appendTooltip(Component.literal(RitualRecipeDisplay.resultTooltip(recipe)).withStyle(ChatFormatting.GRAY));

        // Index 0 is the target, so the loop starts at 1, and the offering index is i - 1.
        for (int i = 1; i < inputs.size(); i++) {
            int offeringIndex = i - 1;
            widgets.addSlot(inputs.get(i), layout.offeringSlotX(offeringIndex), layout.offeringSlotY(offeringIndex))
                    .appendTooltip(Component.literal(RitualRecipeDisplay.offeringTooltip(variant, offeringIndex)).withStyle(ChatFormatting.GRAY));
        }
    }

    private static EmiIngredient itemStacks(List<ItemStack> stacks) {
        List<EmiStack> emiStacks = stacks.stream().map(EmiStack::of).toList();
        return emiStacks.size() == 1 ? emiStacks.get(0) : EmiIngredient.of(emiStacks);
    }

    private static EmiIngredient offering(RitualRecipeDisplayVariant variant, ItemRequirement requirement, int index) {
        // An item id takes precedence over a tag. A requirement with neither shows an empty slot.
        if (requirement.itemId() != null) {
            return itemStacks(RitualRecipeDisplay.offeringStacks(variant, requirement, index));
        }

        if (requirement.tagId() != null) {
            // The tag ingredient keeps the required count.
            return EmiIngredient.of(TagKey.create(Registries.ITEM, requirement.tagId()), requirement.count());
        }

        return EmiStack.EMPTY;
    }

    private static String shorten(String value, int width) {
        Font font = Minecraft.getInstance().font;
        if (font.width(value) <= width) {
            return value;
        }

        // Reserves room for the ellipsis, with a floor of 0. A string narrower than the limit is
        // returned unchanged.
        return font.plainSubstrByWidth(value, Math.max(0, width - font.width("..."))) + "...";
    }

    private String recipeMeta() {
        // Integer division by 20, so 70 ticks shows as "3 s".
        return "Grimoire: " + RitualRecipeDisplay.requiredGrimoireLabel(recipe)
                + " | " + recipe.xpCost() + " lv"
                + " | " + (recipe.durationTicks() / 20) + " s";
    }
}
