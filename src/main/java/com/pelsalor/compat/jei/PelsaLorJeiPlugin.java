/*
 * Connects the mod to JEI. It defines two recipe types under the grimoire_rites namespace, builds
 * both categories from one shared GUI helper, and registers the recipes for each type. It also
 * attaches an info page to the grimoire and lists the items that act as catalysts. Each category
 * returns one of the static RecipeType constants from getRecipeType, which links the recipes
 * registered here to the category that draws them.
 */
package com.pelsalor.compat.jei;

import com.pelsalor.PelsaLor;
import com.pelsalor.compat.FirstGrimoireWorldInteractionRecipe;
import com.pelsalor.compat.RitualRecipeDisplayVariant;
import com.pelsalor.registry.ModItems;
import com.pelsalor.ritual.BreakthroughRite;
import com.pelsalor.ritual.RitualRecipe;
import com.pelsalor.ritual.RitualRecipeRegistry;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

@JeiPlugin
public class PelsaLorJeiPlugin implements IModPlugin {
    /**
     * These constants are the only link between recipes and categories. A category and its recipes
     * must use the same instance.
     */
    public static final RecipeType<RitualRecipeDisplayVariant> RITUAL_TYPE =
            RecipeType.create("grimoire_rites", "ritual", RitualRecipeDisplayVariant.class);
    public static final RecipeType<FirstGrimoireWorldInteractionRecipe> FIRST_GRIMOIRE_TYPE =
            RecipeType.create("grimoire_rites", "first_grimoire_world_interaction", FirstGrimoireWorldInteractionRecipe.class);

    @Override
    public ResourceLocation getPluginUid() {
        return PelsaLor.id("jei");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        registration.addRecipeCategories(
                new RitualRecipeJeiCategory(guiHelper),
                new FirstGrimoireWorldInteractionJeiCategory(guiHelper)
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        registration.addRecipes(RITUAL_TYPE, ritualDisplays());
        // The world-interaction type gets exactly one recipe, the shared INSTANCE.
        registration.addRecipes(FIRST_GRIMOIRE_TYPE, List.of(FirstGrimoireWorldInteractionRecipe.INSTANCE));
        // The info text is attached to the grimoire's default stack.
        registration.addItemStackInfo(ModItems.GRIMOIRE.get().getDefaultInstance(),
                Component.translatable("jei.grimoire_rites.grimoire.info"));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Looking up these items in JEI lists the recipes of that type.
        registration.addRecipeCatalysts(RITUAL_TYPE,
                Items.ENCHANTING_TABLE,
                ModItems.GRIMOIRE.get());
        registration.addRecipeCatalysts(FIRST_GRIMOIRE_TYPE,
                Items.OAK_LOG,
                Items.FLINT_AND_STEEL,
                Items.FIRE_CHARGE);
    }

    /**
     * Copies the registry's display list into a new ArrayList so that appending the breakthrough
     * rite's display recipe leaves the registry's own list unchanged. The combined list is then
     * expanded into the RitualRecipeDisplayVariant entries that RITUAL_TYPE expects.
     */
    private static List<RitualRecipeDisplayVariant> ritualDisplays() {
        List<RitualRecipe> recipes = new ArrayList<>(RitualRecipeRegistry.recipesForDisplay());
        recipes.add(BreakthroughRite.displayRecipe());
        return RitualRecipeDisplayVariant.expandAll(recipes);
    }
}
