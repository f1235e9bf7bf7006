/*
 * Holds the mod's tunable settings as public static fields that other code reads directly, and
 * fills them from a JSON file in the given config directory. When the file is absent, load writes
 * the in-memory values as defaults. Otherwise it parses the file and reads each key through a
 * typed helper that falls back to the field's current value. Until load runs, the fields keep
 * their initializer values.
 */
package com.pelsalor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * These initial values are both the defaults written to a new file and the fallbacks for keys
     * missing from an existing one.
     */
    public static boolean replaceVanillaEnchantingTable = true;
    public static int pillarDistance = 4;
    public static int pedestalDistance = 2;
    public static int maxPillarHeight = 3;
    public static double ritualTimeMultiplier = 1.0D;
    public static boolean previewParticles = true;
    public static boolean limitNaturalEnchantmentsToFirstLevel = true;

    private Config() {
    }

    /**
     * Creates the config directory and, on first run, writes the current field values as the
     * defaults file and keeps them. On later runs any key absent from the file keeps its current
     * value. An IOException, a syntax error or a value of the wrong type leaves every field
     * unchanged, because all I/O and parsing happen before the first assignment.
     */
    public static void load(Path configDir) {
        Path path = configDir.resolve("grimoire_rites.json");
        try {
            Files.createDirectories(configDir);
            if (Files.notExists(path)) {
                // The method returns right after writing, so a fresh file is not read back; the
                // fields already hold the values it contains.
                Files.writeString(path, GSON.toJson(defaultJson()));
                return;
            }

            JsonObject json = GSON.fromJson(Files.readString(path), JsonObject.class);
            // Gson yields null for an empty or whitespace-only file, and that case keeps every
            // field as it is.
            if (json == null) {
                return;
            }
            boolean replaceTable = bool(json, "replace_vanilla_enchanting_table", replaceVanillaEnchantingTable);
            int pillars = integer(json, "pillar_distance", pillarDistance);
            int pedestals = integer(json, "pedestal_distance", pedestalDistance);
            int height = integer(json, "max_pillar_height", maxPillarHeight);
            double timeMultiplier = decimal(json, "ritual_time_multiplier", ritualTimeMultiplier);
            boolean particles = bool(json, "preview_particles", previewParticles);
            boolean limitNatural = bool(json, "limit_natural_enchantments_to_first_level", limitNaturalEnchantmentsToFirstLevel);
            replaceVanillaEnchantingTable = replaceTable;
            pillarDistance = pillars;
            pedestalDistance = pedestals;
            maxPillarHeight = height;
            ritualTimeMultiplier = timeMultiplier;
            previewParticles = particles;
            limitNaturalEnchantmentsToFirstLevel = limitNatural;
        } catch (IOException | RuntimeException ignored) {
        }
    }

    /**
     * Builds the defaults from the fields' current values with the same keys load reads, so a key
     * renamed in only one of the two places would be written but never read back.
     */
    private static JsonObject defaultJson() {
        JsonObject json = new JsonObject();
        json.addProperty("replace_vanilla_enchanting_table", replaceVanillaEnchantingTable);
        json.addProperty("pillar_distance", pillarDistance);
        json.addProperty("pedestal_distance", pedestalDistance);
        json.addProperty("max_pillar_height", maxPillarHeight);
        json.addProperty("ritual_time_multiplier", ritualTimeMultiplier);
        json.addProperty("preview_particles", previewParticles);
        json.addProperty("limit_natural_enchantments_to_first_level", limitNaturalEnchantmentsToFirstLevel);
        return json;
    }

    /**
     * Each helper uses the fallback only when the key is absent; a present value Gson cannot
     * convert throws, and load catches that before any field changes.
     */
    private static boolean bool(JsonObject json, String key, boolean fallback) {
        return json.has(key) ? json.get(key).getAsBoolean() : fallback;
    }

    private static int integer(JsonObject json, String key, int fallback) {
        return json.has(key) ? json.get(key).getAsInt() : fallback;
    }

    private static double decimal(JsonObject json, String key, double fallback) {
        return json.has(key) ? json.get(key).getAsDouble() : fallback;
    }
}
