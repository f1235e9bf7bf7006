/*
 * Lists enchantments a progression step needs. satisfiedByTarget checks them on the target item
 * itself, and bookRequirement checks them as an enchanted-book offering built from the same list.
 * It also keeps a book offering index, read from JSON with a default of 3.
 */
package com.pelsalor.ritual;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public record ProgressionRequirement(List<EnchantmentSpec> enchantments, int bookOfferingIndex) {
    public ProgressionRequirement {
        // A null list becomes empty and any other is copied as immutable; a negative index is
        // clamped, so -2 becomes 0.
        enchantments = enchantments == null ? List.of() : List.copyOf(enchantments);
        bookOfferingIndex = Math.max(0, bookOfferingIndex);
    }

    public static ProgressionRequirement fromJson(JsonObject json) {
        List<EnchantmentSpec> enchantments = new ArrayList<>();
        if (json.has("enchantments")) {
            json.getAsJsonArray("enchantments").forEach(element -> enchantments.add(EnchantmentSpec.fromJson(element.getAsJsonObject())));
        }
        int bookOfferingIndex = json.has("book_offering_index") ? json.get("book_offering_index").getAsInt() : 3;
        return new ProgressionRequirement(enchantments, bookOfferingIndex);
    }

    public boolean satisfiedByTarget(ItemStack stack) {
        return RitualEnchantments.matchesAll(stack, enchantments);
    }

    public ItemRequirement bookRequirement() {
        // A single enchanted book with count 1 that must carry every listed enchantment.
        return ItemRequirement.enchantedBook(enchantments);
    }
}
