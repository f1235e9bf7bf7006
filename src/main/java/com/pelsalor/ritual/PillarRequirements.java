/*
 * Reads pillar rules from JSON: a minimum height that defaults to 1, and two name-to-count maps
 * from "themes" and "capstones". LinkedHashMap keeps the JSON key order, and a missing key gives
 * an empty map.
 */
package com.pelsalor.ritual;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public record PillarRequirements(int minHeight, Map<String, Integer> themes, Map<String, Integer> capstones) {
    public static PillarRequirements fromJson(JsonObject json) {
        int minHeight = json.has("min_height") ? json.get("min_height").getAsInt() : 1;
        return new PillarRequirements(minHeight, map(json, "themes"), map(json, "capstones"));
    }

    private static Map<String, Integer> map(JsonObject json, String key) {
        Map<String, Integer> result = new LinkedHashMap<>();
        if (!json.has(key)) {
            return result;
        }
        JsonObject values = json.getAsJsonObject(key);
        for (String name : values.keySet()) {
            // Each value must be a number; getAsInt throws on other JSON values.
            result.put(name, values.get(name).getAsInt());
        }
        return result;
    }
}
