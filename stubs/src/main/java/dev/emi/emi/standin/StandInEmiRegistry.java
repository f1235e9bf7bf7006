// Stand-in host side of EMI's registry: records the categories, workstations and recipes a plugin adds.
package dev.emi.emi.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;

public class StandInEmiRegistry implements EmiRegistry {
    public final List<EmiRecipeCategory> categories = new ArrayList<>();
    public final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new LinkedHashMap<>();
    public final List<EmiRecipe> recipes = new ArrayList<>();

    public static StandInEmiRegistry load(EmiPlugin plugin) {
        StandInEmiRegistry registry = new StandInEmiRegistry();
        plugin.register(registry);
        return registry;
    }

    @Override public void addCategory(EmiRecipeCategory category) { categories.add(category); }
    @Override public void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation) { workstations.computeIfAbsent(category, c -> new ArrayList<>()).add(workstation); }
    @Override public void addRecipe(EmiRecipe recipe) { recipes.add(recipe); }

    public List<EmiIngredient> workstations(EmiRecipeCategory category) { return List.copyOf(workstations.getOrDefault(category, List.of())); }
    public List<EmiRecipe> recipes(EmiRecipeCategory category) { return recipes.stream().filter(recipe -> recipe.getCategory() == category).toList(); }

    /** Builds the recipe's widgets as EMI's recipe screen would, at the recipe's display size. */
    public static StandInWidgetHolder display(EmiRecipe recipe) {
        StandInWidgetHolder holder = new StandInWidgetHolder(recipe.getDisplayWidth(), recipe.getDisplayHeight());
        recipe.addWidgets(holder);
        return holder;
    }
}
