/*
 * The EMI entry point registers the ritual category, using the enchanting table as its icon. It
 * adds the enchanting table and grimoire as workstations and adds one recipe per ritual display
 * variant. It also registers a world-interaction recipe showing how the first grimoire is made
 * from items dropped on a lit oak log.
 */
package com.pelsalor.compat.emi;

import com.pelsalor.PelsaLor;
import com.pelsalor.compat.FirstGrimoireWorldInteractionRecipe;
import com.pelsalor.compat.RitualRecipeDisplayVariant;
import com.pelsalor.registry.ModItems;
import com.pelsalor.ritual.BreakthroughRite;
import com.pelsalor.ritual.RitualRecipe;
import com.pelsalor.ritual.RitualRecipeRegistry;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.recipe.EmiWorldInteractionRecipe;
import dev.emi.emi.api.recipe.VanillaEmiRecipeCategories;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Items;

@EmiEntrypoint
public final class PelsaLorEmiPlugin implements EmiPlugin {
    /**
     * `RitualEmiRecipe.getCategory` returns this instance, so every ritual recipe lands in the
     * category registered here.
     */
    public static final EmiRecipeCategory RITUAL_CATEGORY = new EmiRecipeCategory(
            PelsaLor.id("ritual"),
            EmiStack.of(Items.ENCHANTING_TABLE)
    );

    @Override
    public void register(EmiRegistry registry) {
        registry.addCategory(RITUAL_CATEGORY);
        registry.addWorkstation(RITUAL_CATEGORY, EmiStack.of(Items.ENCHANTING_TABLE));
        registry.addWorkstation(RITUAL_CATEGORY, EmiStack.of(ModItems.GRIMOIRE.get()));

        // Recipes that have a book variant therefore appear as two separate EMI recipes.
        ritualDisplays().forEach(variant -> registry.addRecipe(new RitualEmiRecipe(variant)));

        // These workstations are added to EMI's shared world-interaction category, not to the
        // ritual category.
        registry.addWorkstation(VanillaEmiRecipeCategories.WORLD_INTERACTION, EmiStack.of(Items.OAK_LOG));
        registry.addWorkstation(VanillaEmiRecipeCategories.WORLD_INTERACTION, EmiStack.of(Items.FLINT_AND_STEEL));
        registry.addWorkstation(VanillaEmiRecipeCategories.WORLD_INTERACTION, EmiStack.of(Items.FIRE_CHARGE));
        registry.addRecipe(firstGrimoireRecipe());
    }

    private static EmiWorldInteractionRecipe firstGrimoireRecipe() {
        FirstGrimoireWorldInteractionRecipe recipe = FirstGrimoireWorldInteractionRecipe.INSTANCE;
        // The left inputs are the dropped offerings. On the right, the log is passed with `false`
        // and the igniter with `true`, which marks the igniter as a catalyst.
        return EmiWorldInteractionRecipe.builder()
                .id(FirstGrimoireWorldInteractionRecipe.EMI_ID)
                .leftInput(EmiStack.of(recipe.amethyst()), slot -> slot.appendTooltip(tooltip("Drop 2 onto the log.")))
                .leftInput(EmiStack.of(recipe.lapis()), slot -> slot.appendTooltip(tooltip("Drop 2 onto the log.")))
                .leftInput(EmiStack.of(recipe.bookAndQuill()), slot -> slot.appendTooltip(tooltip("Drop onto the log.")))
                .rightInput(EmiStack.of(recipe.oakLog()), false, slot -> slot.appendTooltip(tooltip("Place the offerings on top of this.")))
                .rightInput(EmiIngredient.of(List.of(EmiStack.of(Items.FLINT_AND_STEEL), EmiStack.of(Items.FIRE_CHARGE))), true,
                        slot -> slot.appendTooltip(tooltip("Light the top of the log.")))
                .output(EmiStack.of(recipe.result()), slot -> slot.appendTooltip(tooltip("Dropped by the Magic Fire.")))
                .build();
    }

    private static Component tooltip(String text) {
        return Component.literal(text).withStyle(ChatFormatting.GRAY);
    }

    private static List<RitualRecipeDisplayVariant> ritualDisplays() {
        // Copies the registry list so the breakthrough rite's display recipe can be appended
        // before each recipe is expanded into variants.
        List<RitualRecipe> recipes = new ArrayList<>(RitualRecipeRegistry.recipesForDisplay());
        recipes.add(BreakthroughRite.displayRecipe());
        return RitualRecipeDisplayVariant.expandAll(recipes);
    }
}
