/*
 * Renders ritual recipes in JEI on top of ModularUIRecipeCategory. The superclass gets a factory
 * that builds a multiblock preview UI for each display. Size, slot positions and label positions
 * all come from RitualRecipeDisplayLayout.current(), read again on each call, so the page follows
 * whatever layout that returns. setRecipe runs the base setup first and then adds the target slot,
 * the result slot and one slot per offering. draw then overlays the ritual's name, the grimoire
 * label, section labels and a cost footer, cutting over-long text down with an ellipsis.
 */
package com.pelsalor.compat.jei;

import com.pelsalor.compat.RitualMultiblockPreview;
import com.pelsalor.compat.RitualRecipeDisplay;
import com.pelsalor.compat.RitualRecipeDisplayLayout;
import com.pelsalor.compat.RitualRecipeDisplayVariant;
import com.pelsalor.ritual.ItemRequirement;
import com.pelsalor.ritual.RitualRecipe;
import com.lowdragmc.lowdraglib2.integration.xei.jei.ModularUIRecipeCategory;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public class RitualRecipeJeiCategory extends ModularUIRecipeCategory<RitualRecipeDisplayVariant> {
    /**
     * These are text colours for the title, section labels, cost footer and secondary lines.
     */
    private static final int TEXT_TITLE = 0x2E2117;
    private static final int TEXT_SECTION = 0x5D3B24;
    private static final int TEXT_COST = 0x10583E;
    private static final int TEXT_MUTED = 0x5F5954;

    private final IDrawable icon;

    public RitualRecipeJeiCategory(IGuiHelper guiHelper) {
        // The base class calls this factory with each display to build its preview UI from the
        // recipe and the current layout.
        super(display -> RitualMultiblockPreview.createUi(display.recipe(), RitualRecipeDisplayLayout.current()));
        this.icon = guiHelper.createDrawableItemLike(Items.ENCHANTING_TABLE);
    }

    @Override
    public RecipeType<RitualRecipeDisplayVariant> getRecipeType() {
        return PelsaLorJeiPlugin.RITUAL_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.grimoire_rites.rituals");
    }

    @Override
    public int getWidth() {
        // Width and height are not cached. They follow the current layout on every call.
        return RitualRecipeDisplayLayout.current().width();
    }

    @Override
    public int getHeight() {
        return RitualRecipeDisplayLayout.current().height();
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public ResourceLocation getRegistryName(RitualRecipeDisplayVariant display) {
        return display.id();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RitualRecipeDisplayVariant display, IFocusGroup focuses) {
        RitualRecipe recipe = display.recipe();
        RitualRecipeDisplayLayout layout = RitualRecipeDisplayLayout.current();
        // The base category does its own slot and UI setup before the item slots are added here.
        super.setRecipe(builder, display, focuses);
        // The target slot's stacks and tooltip text both come from RitualRecipeDisplay for this
        // specific display variant.
        builder.addSlot(RecipeIngredientRole.INPUT, layout.targetX(), layout.targetY())
                .setSlotName("target")
                .setStandardSlotBackground()
                .addItemStacks(RitualRecipeDisplay.targetStacks(display))
                .addRichTooltipCallback((slot, tooltip) -> tooltip.add(
                        Component.literal(RitualRecipeDisplay.targetTooltip(display)).withStyle(ChatFormatting.GRAY)));
        builder.addSlot(RecipeIngredientRole.OUTPUT, layout.outputX(), layout.outputY())
                .setSlotName("result")
                .setStandardSlotBackground()
                .addItemStacks(RitualRecipeDisplay.resultStacks(recipe))
                .addRichTooltipCallback((slot, tooltip) -> tooltip.add(
                        Component.literal(RitualRecipeDisplay.resultTooltip(recipe)).withStyle(ChatFormatting.GRAY)));

        // Offering i goes to layout position i. The index is also passed on so that the tooltip
        // and stacks can be looked up for that position.
        List<ItemRequirement> offerings = display.offerings();
        for (int i = 0; i < offerings.size(); i++) {
            addOffering(builder, display, offerings.get(i), i, layout.offeringSlotX(i), layout.offeringSlotY(i));
        }
    }

    @Override
    public void draw(RitualRecipeDisplayVariant display, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        RitualRecipe recipe = display.recipe();
        RitualRecipeDisplayLayout layout = RitualRecipeDisplayLayout.current();
        Font font = Minecraft.getInstance().font;
        // Text starts at x 4, so subtracting 8 leaves a 4-pixel margin on each side.
        int textWidth = layout.width() - 8;
        drawString(graphics, font, recipe.name(), 4, 3, textWidth, TEXT_TITLE);
        drawString(graphics, font, "Grimoire: " + RitualRecipeDisplay.requiredGrimoireLabel(recipe),
                4, 13, textWidth, TEXT_MUTED);

        graphics.drawString(font, "Recipe", layout.recipeLabelX(), layout.recipeLabelY(), TEXT_SECTION, false);
        // The "Offerings" heading is drawn only when the layout uses a side panel.
        if (layout.sidePanel()) {
            graphics.drawString(font, "Offerings", layout.offeringLabelX(), layout.offeringLabelY(), TEXT_SECTION, false);
        }
        graphics.drawString(font, "->", layout.arrowX(), layout.arrowY(), TEXT_MUTED, false);

        // Integer division at 20 ticks per second drops any fraction. For example, 110 ticks shows
        // as 5 seconds.
        String requirements = recipe.xpCost() + " levels | " + recipe.durationTicks() / 20 + " seconds";
        // The footer starts at x 6 and is 12 narrower than the page, leaving a 6-pixel margin on
        // each side.
        drawString(graphics, font, requirements, 6, layout.footerY(), layout.width() - 12, TEXT_COST);
    }

    private static void addOffering(IRecipeLayoutBuilder builder, RitualRecipeDisplayVariant display, ItemRequirement requirement, int index, int x, int y) {
        // Each slot is named from its x coordinate. The tooltip re-reads the offering text for
        // this index each time it is shown.
        IRecipeSlotBuilder slot = builder.addSlot(RecipeIngredientRole.INPUT, x, y)
                .setSlotName("offering_" + x)
                .setStandardSlotBackground()
                .addRichTooltipCallback((view, tooltip) -> tooltip.add(
                        Component.literal(RitualRecipeDisplay.offeringTooltip(display, index)).withStyle(ChatFormatting.GRAY)));
        // An item id takes precedence over a tag. A tag becomes an Ingredient over every item in
        // that item tag. If both are null, the slot keeps only its background and tooltip.
        if (requirement.itemId() != null) {
            slot.addItemStacks(RitualRecipeDisplay.offeringStacks(display, requirement, index));
        } else if (requirement.tagId() != null) {
            slot.addIngredients(Ingredient.of(TagKey.create(Registries.ITEM, requirement.tagId())));
        }
    }

    private static void drawString(GuiGraphics graphics, Font font, String text, int x, int y, int width, int color) {
        graphics.drawString(font, shorten(font, text, width), x, y, color, false);
    }

    /**
     * Text that already fits is returned unchanged. Otherwise it is cut to the width left after
     * the "..." and the ellipsis is appended; Math.max keeps that width from going negative. For
     * example, with width 100 and "..." measuring 9 pixels, up to 91 pixels of text are kept.
     */
    private static String shorten(Font font, String text, int width) {
        if (font.width(text) <= width) {
            return text;
        }
        return font.plainSubstrByWidth(text, Math.max(0, width - font.width("..."))) + "...";
    }
}
