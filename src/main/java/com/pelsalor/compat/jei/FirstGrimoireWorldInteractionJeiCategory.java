/*
 * Shows a fixed JEI page for one world interaction: amethyst, lapis and a book and quill are
 * dropped onto an oak log, the log is lit with a firestarter, and the result appears as a drop.
 * setRecipe lays out six slots in a single row at SLOT_Y, each with its own hint tooltip. draw
 * adds the heading, the instruction line, plus signs and an arrow in the gaps between those slots.
 * The category ties itself to PelsaLorJeiPlugin.FIRST_GRIMOIRE_TYPE, which is the type the plugin
 * uses to register the single recipe instance.
 */
package com.pelsalor.compat.jei;

import com.pelsalor.compat.FirstGrimoireWorldInteractionRecipe;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

public class FirstGrimoireWorldInteractionJeiCategory implements IRecipeCategory<FirstGrimoireWorldInteractionRecipe> {
    /**
     * The page size in pixels is fixed. The result slot at x 154 must still fit inside WIDTH, so
     * widen it if slots move right.
     */
    private static final int WIDTH = 176;
    private static final int HEIGHT = 62;
    /**
     * All six slots share this row. The plus signs at y 29 and the arrow at y 25 in draw are
     * placed against it, so they must move with it.
     */
    private static final int SLOT_Y = 24;
    /**
     * These are text colours passed to drawString with the shadow turned off.
     */
    private static final int TEXT_TITLE = 0x2E2117;
    private static final int TEXT_MUTED = 0x5F5954;

    /**
     * The drawables are built once in the constructor and reused on every draw call.
     */
    private final IDrawable icon;
    private final IDrawable plus;
    private final IDrawable arrow;

    public FirstGrimoireWorldInteractionJeiCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemLike(Items.FLINT_AND_STEEL);
        this.plus = guiHelper.getRecipePlusSign();
        this.arrow = guiHelper.getRecipeArrow();
    }

    @Override
    public RecipeType<FirstGrimoireWorldInteractionRecipe> getRecipeType() {
        return PelsaLorJeiPlugin.FIRST_GRIMOIRE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.grimoire_rites.world_interactions");
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public ResourceLocation getRegistryName(FirstGrimoireWorldInteractionRecipe recipe) {
        return FirstGrimoireWorldInteractionRecipe.ID;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, FirstGrimoireWorldInteractionRecipe recipe, IFocusGroup focuses) {
        // The tooltip asks for two of this item, whatever count recipe.amethyst() carries.
        builder.addSlot(RecipeIngredientRole.INPUT, 6, SLOT_Y)
                .setSlotName("amethyst")
                .setStandardSlotBackground()
                .addItemStack(recipe.amethyst())
                .addRichTooltipCallback((slot, tooltip) -> tooltip.add(Component.literal("Drop 2 onto the log.")
                        .withStyle(ChatFormatting.GRAY)));
        builder.addSlot(RecipeIngredientRole.INPUT, 28, SLOT_Y)
                .setSlotName("lapis")
                .setStandardSlotBackground()
                .addItemStack(recipe.lapis())
                .addRichTooltipCallback((slot, tooltip) -> tooltip.add(Component.literal("Drop 2 onto the log.")
                        .withStyle(ChatFormatting.GRAY)));
        builder.addSlot(RecipeIngredientRole.INPUT, 50, SLOT_Y)
                .setSlotName("book_and_quill")
                .setStandardSlotBackground()
                .addItemStack(recipe.bookAndQuill())
                .addRichTooltipCallback((slot, tooltip) -> tooltip.add(Component.literal("Drop onto the log.")
                        .withStyle(ChatFormatting.GRAY)));
        builder.addSlot(RecipeIngredientRole.INPUT, 84, SLOT_Y)
                .setSlotName("oak_log")
                .setStandardSlotBackground()
                .addItemStack(recipe.oakLog())
                .addRichTooltipCallback((slot, tooltip) -> tooltip.add(Component.literal("Place the offerings on top of this.")
                        .withStyle(ChatFormatting.GRAY)));
        // The firestarter slot is a CATALYST, not an input. It holds a list of stacks that JEI
        // cycles through.
        builder.addSlot(RecipeIngredientRole.CATALYST, 106, SLOT_Y)
                .setSlotName("firestarter")
                .setStandardSlotBackground()
                .addItemStacks(recipe.firestarters())
                .addRichTooltipCallback((slot, tooltip) -> tooltip.add(Component.literal("Light the top of the log.")
                        .withStyle(ChatFormatting.GRAY)));
        // The result sits right of the arrow drawn at x 128 and uses the output slot background.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 154, SLOT_Y)
                .setSlotName("result")
                .setOutputSlotBackground()
                .addItemStack(recipe.result())
                .addRichTooltipCallback((slot, tooltip) -> tooltip.add(Component.literal("Dropped by the Magic Fire.")
                        .withStyle(ChatFormatting.GRAY)));
    }

    @Override
    public void draw(FirstGrimoireWorldInteractionRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        // The two text lines at y 3 and y 13 stay above the slot row at y 24.
        graphics.drawString(font, Component.literal("First Flame"), 6, 3, TEXT_TITLE, false);
        graphics.drawString(font, Component.literal("Drop offerings on an Oak Log, then light it."), 6, 13, TEXT_MUTED, false);
        // The plus signs fall in the gaps between the book slot (x 50) and the log (x 84), and
        // between the log and the firestarter (x 106). The arrow at x 128 sits between the
        // firestarter and the result at x 154.
        plus.draw(graphics, 72, 29);
        plus.draw(graphics, 96, 29);
        arrow.draw(graphics, 128, 25);
    }
}
