/*
 * Loads ritual base definitions from the data packs' ritual_bases JSON files, keeps at most one
 * per tier, and reports which tiers' bases match the structure around a position. reload parses
 * every file into a fresh map and publishes it with a single write to a volatile field, so
 * matchResults, highestMatchingBase and baseForDisplay each see one complete map, old or new. The
 * map that matchResults returns is meant as input to highestMatchingBase, which picks the highest
 * tier by enum declaration order. baseForDisplay falls back to a JSON bundled on the classpath
 * when no base was loaded for a tier.
 */
package com.pelsalor.ritual;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;

public final class RitualBaseRegistry {
    private static final Gson GSON = new Gson();
    /**
     * Starts as an empty map, so queries made before the first reload return empty results instead
     * of failing on null.
     */
    private static volatile Map<RitualRecipe.Tier, RitualBase> bases = Map.of();

    private RitualBaseRegistry() { }

    public static void reload(ResourceManager resourceManager) {
        Map<RitualRecipe.Tier, RitualBase> loaded = new EnumMap<>(RitualRecipe.Tier.class);
        Map<ResourceLocation, Resource> resources = resourceManager.listResources(
                "ritual_bases",
                location -> location.getPath().endsWith(".json"));
        for (Map.Entry<ResourceLocation, Resource> entry : resources.entrySet()) {
            ResourceLocation resourceId = entry.getKey();
            String path = resourceId.getPath();
            // Strips the folder prefix and the extension, so "ritual_bases/elder.json" becomes the
            // id path "elder" in the same namespace.
            String baseId = path.substring("ritual_bases/".length(), path.length() - ".json".length());
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(resourceId.getNamespace(), baseId);
            try (InputStreamReader reader = new InputStreamReader(entry.getValue().open(), StandardCharsets.UTF_8)) {
                JsonObject json = GSON.fromJson(reader, JsonObject.class);
                RitualBase base = RitualBase.fromJson(id, json);
                // Keyed by the tier read from the JSON, not by the file name, so two files
                // declaring the same tier leave only the one put last.
                loaded.put(base.tier(), base);
            } catch (Exception exception) {
                RitualLogger.warn("Failed to load ritual base " + resourceId + ": " + exception.getMessage());
            }
        }
        // The immutable copy is built before the volatile write, so readers never see a
        // half-filled map.
        bases = Map.copyOf(loaded);
        RitualLogger.info("Loaded " + bases.size() + " ritual bases");
    }

    /**
     * Evaluates every loaded base rather than stopping at the first match; tiers with no loaded
     * base are absent from the result.
     */
    public static Map<RitualRecipe.Tier, Boolean> matchResults(Level level, BlockPos origin) {
        EnumMap<RitualRecipe.Tier, Boolean> results = new EnumMap<>(RitualRecipe.Tier.class);
        for (Map.Entry<RitualRecipe.Tier, RitualBase> entry : bases.entrySet()) {
            results.put(entry.getKey(), entry.getValue().matches(level, origin));
        }
        return Map.copyOf(results);
    }

    public static Optional<RitualBase> highestMatchingBase(Map<RitualRecipe.Tier, Boolean> results) {
        RitualRecipe.Tier[] tiers = RitualRecipe.Tier.values();
        // Walks tiers from the last declared to the first, so the highest matching tier wins:
        // results of {NOVICE=true, ARCANIST=true} return the ARCANIST base. A tier missing from
        // results reads as null and counts as not matched.
        for (int i = tiers.length - 1; i >= 0; i--) {
            RitualRecipe.Tier tier = tiers[i];
            RitualBase base = bases.get(tier);
            if (base != null && Boolean.TRUE.equals(results.get(tier))) {
                return Optional.of(base);
            }
        }
        return Optional.empty();
    }

    public static Optional<RitualBase> baseForDisplay(RitualRecipe.Tier tier) {
        RitualBase base = bases.get(tier);
        if (base != null) return Optional.of(base);
        return loadBuiltinFallback(tier);
    }

    private static Optional<RitualBase> loadBuiltinFallback(RitualRecipe.Tier tier) {
        // ELDER becomes "elder", giving the path data/grimoire_rites/ritual_bases/elder.json and
        // the id grimoire_rites:elder.
        String fileName = tier.name().toLowerCase(Locale.ROOT);
        String path = "data/grimoire_rites/ritual_bases/" + fileName + ".json";
        ClassLoader classLoader = RitualBaseRegistry.class.getClassLoader();
        try (InputStream input = classLoader.getResourceAsStream(path)) {
            // A missing built-in file yields empty without a warning; only read or parse failures
            // are logged.
            if (input == null) return Optional.empty();
            try (InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath("grimoire_rites", fileName);
                return Optional.of(RitualBase.fromJson(id, GSON.fromJson(reader, JsonObject.class)));
            }
        } catch (Exception exception) {
            RitualLogger.warn("Failed to load built-in ritual base fallback for " + tier + ": " + exception.getMessage());
            return Optional.empty();
        }
    }
}
