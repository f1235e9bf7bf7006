/*
 * Holds an enchantment id and level read from the "id" and "level" fields; a missing field makes
 * Gson's get return null and the call throw.
 */
package com.pelsalor.ritual;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public record EnchantmentSpec(ResourceLocation id, int level) {
    public static EnchantmentSpec fromJson(JsonObject json) {
        return new EnchantmentSpec(
                ResourceLocation.parse(json.get("id").getAsString()),
                json.get("level").getAsInt()
        );
    }
}
