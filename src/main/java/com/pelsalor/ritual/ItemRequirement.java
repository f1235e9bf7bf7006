/*
 * Describes one ritual ingredient: either an exact item id or an item tag, a minimum stack count,
 * and enchantments the stack must carry. fromJson builds it from data, matches checks a real stack
 * against it, and asStack and displayKey give forms for showing it. Enchantment checks are left to
 * RitualEnchantments.matchesAll.
 */
package com.pelsalor.ritual;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ItemRequirement(ResourceLocation itemId, ResourceLocation tagId, int count, List<EnchantmentSpec> enchantments) {
    public ItemRequirement {
        // Null becomes an empty list, and any other list is copied into an immutable one, so
        // matches never sees null.
        enchantments = enchantments == null ? List.of() : List.copyOf(enchantments);
    }

    public static ItemRequirement enchantedBook(List<EnchantmentSpec> enchantments) {
        return new ItemRequirement(ResourceLocation.fromNamespaceAndPath("minecraft", "enchanted_book"), null, 1, enchantments);
    }

    public static ItemRequirement fromJson(JsonObject json) {
        // count defaults to 1 when absent.
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        List<EnchantmentSpec> enchantments = enchantmentsFromJson(json);
        // If both "tag" and "item" are present, the tag is used and the item is ignored.
        if (json.has("tag")) {
            return new ItemRequirement(null, ResourceLocation.parse(json.get("tag").getAsString()), count, enchantments);
        }
        return new ItemRequirement(ResourceLocation.parse(json.get("item").getAsString()), null, count, enchantments);
    }

    public boolean matches(ItemStack stack) {
        // count is a minimum: a stack of 5 satisfies a count of 3, but a stack of 2 does not.
        if (stack.isEmpty() || stack.getCount() < count) {
            return false;
        }
        boolean itemMatches;
        if (itemId != null) {
            Item item = BuiltInRegistries.ITEM.get(itemId);
            itemMatches = stack.is(item);
        } else {
            // A requirement with neither an item nor a tag never matches.
            itemMatches = tagId != null && stack.is(TagKey.create(Registries.ITEM, tagId));
        }
        return itemMatches && RitualEnchantments.matchesAll(stack, enchantments);
    }

    public ItemStack asStack() {
        if (itemId == null) {
            // A tag names no single item, so tag requirements have no display stack.
            return ItemStack.EMPTY;
        }
        return new ItemStack(BuiltInRegistries.ITEM.get(itemId), count);
    }

    public String displayKey() {
        // Tags are shown with a leading '#', for example "#minecraft:logs".
        return itemId != null ? itemId.toString() : "#" + tagId;
    }

    private static List<EnchantmentSpec> enchantmentsFromJson(JsonObject json) {
        List<EnchantmentSpec> enchantments = new ArrayList<>();
        // A single "enchantment" object and an "enchantments" array may both be given; the single
        // one comes first.
        if (json.has("enchantment")) {
            enchantments.add(EnchantmentSpec.fromJson(json.getAsJsonObject("enchantment")));
        }
        if (json.has("enchantments")) {
            json.getAsJsonArray("enchantments").forEach(element -> enchantments.add(EnchantmentSpec.fromJson(element.getAsJsonObject())));
        }
        return List.copyOf(enchantments);
    }
}
