// Stand-in host side of JEI: the three registrations (recording what a plugin adds) and the recipe screen.
package mezz.jei.library.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class StandInJei implements IJeiHelpers, IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration {
    public static final IFocusGroup NO_FOCUS = () -> true;

    public final StandInGuiHelper guiHelper = new StandInGuiHelper();
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final List<ItemInfo> itemInfo = new ArrayList<>();

    /** Runs the plugin's hooks in JEI's order: categories, recipes, catalysts. */
    public static StandInJei load(IModPlugin plugin) {
        // Only these three hooks run here, whereas JEI also calls a plugin's other registration
        // hooks and runtime callbacks.
        StandInJei jei = new StandInJei();
        plugin.registerCategories(jei);
        plugin.registerRecipes(jei);
        plugin.registerRecipeCatalysts(jei);
        return jei;
    }

    @Override public IJeiHelpers getJeiHelpers() { return this; }
    @Override public StandInGuiHelper getGuiHelper() { return guiHelper; }
    /**
     * A second category with the same recipe type is kept here, and category() then returns the
     * first; JEI throws on such a duplicate.
     */
    @Override public void addRecipeCategories(IRecipeCategory<?>... added) { categories.addAll(Arrays.asList(added)); }
    @Override public <T> void addRecipes(RecipeType<T> type, List<T> added) { recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added); }
    @Override public void addItemStackInfo(ItemStack stack, Component... lines) { itemInfo.add(new ItemInfo(stack, List.of(lines))); }

    @Override
    public void addRecipeCatalysts(RecipeType<?> type, ItemLike... items) {
        List<ItemStack> list = catalysts.computeIfAbsent(type, t -> new ArrayList<>());
        for (ItemLike item : items) list.add(new ItemStack(item));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> recipes(RecipeType<T> type) { return (List<T>) List.copyOf(recipes.getOrDefault(type, List.of())); }

    public List<ItemStack> catalysts(RecipeType<?> type) { return List.copyOf(catalysts.getOrDefault(type, List.of())); }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> category(RecipeType<T> type) {
        return (IRecipeCategory<T>) categories.stream().filter(category -> category.getRecipeType().equals(type)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No category for " + type));
    }

    /** Lays out and draws one recipe as JEI's recipe screen would: setRecipe, then draw with the mouse at 0,0. */
    public <T> Shown<T> show(RecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = category(type);
        StandInLayoutBuilder layout = new StandInLayoutBuilder();
        category.setRecipe(layout, recipe, NO_FOCUS);
        GuiGraphics graphics = new GuiGraphics();
        // Draws once, whereas JEI redraws every frame with the real mouse position.
        category.draw(recipe, layout, graphics, 0, 0);
        return new Shown<>(category, recipe, layout, graphics);
    }

    public record ItemInfo(ItemStack stack, List<Component> lines) {
    }

    public record Shown<T>(IRecipeCategory<T> category, T recipe, StandInLayoutBuilder layout, GuiGraphics graphics) {
    }
}
