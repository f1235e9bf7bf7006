/*
 * Splits a ritual recipe into separate display entries. Every recipe gets a NORMAL entry. A recipe
 * with a progression and at least one offering also gets a BOOK entry, where one offering is
 * replaced by the progression's book requirement. The BOOK entry's ids get a "_book" suffix so the
 * two entries never collide.
 */
package com.pelsalor.compat;

import com.pelsalor.ritual.ItemRequirement;
import com.pelsalor.ritual.RitualRecipe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public record RitualRecipeDisplayVariant(RitualRecipe recipe, Kind kind) {
    public RitualRecipeDisplayVariant {
        Objects.requireNonNull(recipe, "recipe");
        Objects.requireNonNull(kind, "kind");
        // BOOK is downgraded here for ineligible recipes, so a BOOK variant always has a
        // progression and a non-empty offering list. `offerings()` relies on this.
        if (kind == Kind.BOOK && !hasBookVariant(recipe)) {
            kind = Kind.NORMAL;
        }
    }

    public static List<RitualRecipeDisplayVariant> expand(RitualRecipe recipe) {
        if (!hasBookVariant(recipe)) {
            return List.of(new RitualRecipeDisplayVariant(recipe, Kind.NORMAL));
        }
        return List.of(
                new RitualRecipeDisplayVariant(recipe, Kind.NORMAL),
                new RitualRecipeDisplayVariant(recipe, Kind.BOOK)
        );
    }

    public static List<RitualRecipeDisplayVariant> expandAll(Collection<RitualRecipe> recipes) {
        List<RitualRecipeDisplayVariant> variants = new ArrayList<>();
        recipes.forEach(recipe -> variants.addAll(expand(recipe)));
        return List.copyOf(variants);
    }

    public ResourceLocation id() {
        if (!isBookVariant()) {
            return recipe.id();
        }
        ResourceLocation id = recipe.id();
        // For example, `ns:rite` becomes `ns:rite_book`.
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), id.getPath() + "_book");
    }

    public ResourceLocation emiSyntheticId() {
        ResourceLocation id = id();
        // Prefixes the path with a slash, for example `ns:/rite_book`.
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "/" + id.getPath());
    }

    public boolean isBookVariant() {
        return kind == Kind.BOOK;
    }

    /**
     * This index depends only on the recipe, so the NORMAL variant of an eligible recipe also
     * reports it. It is -1 when the recipe is ineligible, which matches no slot.
     */
    public int bookOfferingIndex() {
        if (!hasBookVariant(recipe)) {
            return -1;
        }
        // Clamps an out-of-range index to the last offering. For example, index 5 with 3 offerings
        // gives 2.
        return Math.min(recipe.progression().bookOfferingIndex(), recipe.offerings().size() - 1);
    }

    public boolean isBookOfferingIndex(int index) {
        return bookOfferingIndex() == index;
    }

    public List<ItemRequirement> offerings() {
        if (!isBookVariant()) {
            return recipe.offerings();
        }

        // Works on a mutable copy, replaces the book slot, then returns an unmodifiable list.
        List<ItemRequirement> offerings = new ArrayList<>(recipe.offerings());
        offerings.set(bookOfferingIndex(), recipe.progression().bookRequirement());
        return List.copyOf(offerings);
    }

    private static boolean hasBookVariant(RitualRecipe recipe) {
        return recipe.progression() != null && !recipe.offerings().isEmpty();
    }

    public enum Kind {
        NORMAL,
        BOOK
    }
}
