/*
 * Recipes are parsed from the data packs on reload into a LinkedHashMap and published with one
 * write to a volatile field. find and hasRecipeBlockedByBase scan the current map for the target
 * and structure scan. For display with nothing loaded, the names come from a bundled manifest or a
 * fixed list, and each named JSON is read again from the classpath.
 */
package com.pelsalor.ritual;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelsalor.PelsaLor;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;

/**
 * Holds the ritual recipes loaded from the {@code rituals} folder of the data packs, with a
 * built-in fallback for display when none are loaded.
 */
public final class RitualRecipeRegistry {
    private static final Gson GSON = new Gson();
    private static final String BUILTIN_MANIFEST = "data/grimoire_rites/ritual_manifest.json";
    /**
     * Used only when the bundled manifest is missing or cannot be read.
     */
    private static final List<String> BUILTIN_RITUALS = List.of(
            "ashen_string",
            "deep_step",
            "emberbinding",
            "final_mending",
            "keen_edge",
            "prismatic_bulwark",
            "silent_descent",
            "unbroken_tool",
            "wardens_hush"
    );
    private static volatile Map<ResourceLocation, RitualRecipe> recipes = Map.of();

    private RitualRecipeRegistry() { }

    public static Collection<RitualRecipe> recipes() {
        // A view of the current map's values; after a reload the field points to a new map, so a
        // collection held from before keeps the old recipes.
        return recipes.values();
    }

    public static List<RitualRecipe> recipesForDisplay() {
        // Returns a snapshot copy, or the built-in recipes when none are loaded.
        if (!recipes.isEmpty()) return List.copyOf(recipes.values());
        return loadBuiltinFallback();
    }

    public static Optional<RitualRecipe> byId(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }

    public static Optional<RitualRecipe> find(ItemStack target, StructureScan scan) {
        // Returns the first match in insertion order of the loaded map, so when several recipes
        // match, the one loaded earlier wins.
        return recipes.values().stream().filter(recipe -> recipe.matches(target, scan)).findFirst();
    }

    /**
     * True when some recipe accepts the target but the scanned base does not match that recipe's
     * tier; pillars and offerings are not considered.
     */
    public static boolean hasRecipeBlockedByBase(ItemStack target, StructureScan scan) {
        return recipes.values().stream()
                .anyMatch(recipe -> recipe.target().matches(target) && !scan.baseMatches(recipe.tier()));
    }

    public static void reload(ResourceManager resourceManager) {
        Map<ResourceLocation, RitualRecipe> loaded = new LinkedHashMap<>();
        Map<ResourceLocation, Resource> resources = resourceManager.listResources(
                "rituals",
                location -> location.getPath().endsWith(".json"));
        for (Map.Entry<ResourceLocation, Resource> entry : resources.entrySet()) {
            ResourceLocation resourceId = entry.getKey();
            String path = resourceId.getPath();
            // "rituals/keen_edge.json" becomes the id path "keen_edge" in the file's namespace.
            String recipeId = path.substring("rituals/".length(), path.length() - ".json".length());
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(resourceId.getNamespace(), recipeId);
            try (InputStreamReader reader = new InputStreamReader(entry.getValue().open(), StandardCharsets.UTF_8)) {
                JsonObject json = GSON.fromJson(reader, JsonObject.class);
                loaded.put(id, RitualRecipe.fromJson(id, json));
            } catch (Exception exception) {
                // A failed file is logged and skipped, and the other recipes still load.
                RitualLogger.warn("Failed to load ritual recipe " + resourceId + ": " + exception.getMessage());
            }
        }
        // Wraps the local map that nothing else references, so the published map cannot change
        // after this write.
        recipes = Collections.unmodifiableMap(loaded);
        RitualLogger.info("Loaded " + recipes.size() + " ritual recipes");
    }

    /**
     * Re-reads the files on every call; a missing file is skipped silently, while read or parse
     * failures are logged.
     */
    private static List<RitualRecipe> loadBuiltinFallback() {
        List<RitualRecipe> fallback = new ArrayList<>();
        ClassLoader classLoader = RitualRecipeRegistry.class.getClassLoader();
        for (String ritual : builtinRituals(classLoader)) {
            ResourceLocation id = PelsaLor.id(ritual);
            String path = "data/grimoire_rites/rituals/" + ritual + ".json";
            try (InputStream input = classLoader.getResourceAsStream(path)) {
                if (input == null) continue;
                try (InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
                    fallback.add(RitualRecipe.fromJson(id, GSON.fromJson(reader, JsonObject.class)));
                }
            } catch (Exception exception) {
                RitualLogger.warn("Failed to load built-in ritual fallback " + ritual + ": " + exception.getMessage());
            }
        }
        return fallback;
    }

    private static List<String> builtinRituals(ClassLoader classLoader) {
        try (InputStream input = classLoader.getResourceAsStream(BUILTIN_MANIFEST)) {
            // The manifest is read as a JSON array of ritual names; when it is absent or cannot be
            // parsed, the fixed list is used instead.
            if (input == null) return BUILTIN_RITUALS;
            try (InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
                JsonArray array = GSON.fromJson(reader, JsonArray.class);
                List<String> rituals = new ArrayList<>();
                array.forEach(element -> rituals.add(element.getAsString()));
                return rituals;
            }
        } catch (Exception exception) {
            RitualLogger.warn("Failed to load built-in ritual manifest: " + exception.getMessage());
            return BUILTIN_RITUALS;
        }
    }
}
