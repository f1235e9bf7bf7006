// Stand-in for Minecraft's vanilla enchantments (the ones the rites use, and Smite to conflict
// with Sharpness, with their real max levels, supported items and exclusive sets) and their registry.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class Enchantments {
    /**
     * Minecraft's Enchantments class holds only keys and has no registry of its own, because there
     * the enchantments are loaded as data; this stub instead registers simplified definitions into
     * this registry as each key is made.
     */
    public static final Registry<Enchantment> REGISTRY = new Registry<>(Registries.ENCHANTMENT, null);
    private static final Set<String> DAMAGE = Set.of("sharpness", "smite", "bane_of_arthropods");
    private static final Set<String> ARMOR = Set.of("protection", "fire_protection", "blast_protection");

    public static final ResourceKey<Enchantment> SHARPNESS = register("sharpness", ItemTags.SHARP_WEAPON_ENCHANTABLE, 5, DAMAGE);
    public static final ResourceKey<Enchantment> SMITE = register("smite", ItemTags.WEAPON_ENCHANTABLE, 5, DAMAGE);
    public static final ResourceKey<Enchantment> FIRE_ASPECT = register("fire_aspect", ItemTags.FIRE_ASPECT_ENCHANTABLE, 2, Set.of());
    public static final ResourceKey<Enchantment> FLAME = register("flame", ItemTags.BOW_ENCHANTABLE, 1, Set.of());
    public static final ResourceKey<Enchantment> DEPTH_STRIDER = register("depth_strider", ItemTags.FOOT_ARMOR_ENCHANTABLE, 3, Set.of("frost_walker"));
    public static final ResourceKey<Enchantment> FEATHER_FALLING = register("feather_falling", ItemTags.FOOT_ARMOR_ENCHANTABLE, 4, Set.of());
    public static final ResourceKey<Enchantment> PROTECTION = register("protection", ItemTags.ARMOR_ENCHANTABLE, 4, ARMOR);
    public static final ResourceKey<Enchantment> UNBREAKING = register("unbreaking", ItemTags.DURABILITY_ENCHANTABLE, 3, Set.of());
    public static final ResourceKey<Enchantment> MENDING = register("mending", ItemTags.DURABILITY_ENCHANTABLE, 1, Set.of("infinity"));
    public static final ResourceKey<Enchantment> SWIFT_SNEAK = register("swift_sneak", ItemTags.LEG_ARMOR_ENCHANTABLE, 3, Set.of());

    private Enchantments() {
    }

    /** An enchantment does not exclude itself, so the set's own name is left out. */
    private static ResourceKey<Enchantment> register(String name, TagKey<Item> supported, int maxLevel, Set<String> exclusive) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        Set<ResourceLocation> excluded = exclusive.stream().filter(other -> !other.equals(name))
                .map(ResourceLocation::withDefaultNamespace).collect(java.util.stream.Collectors.toUnmodifiableSet());
        REGISTRY.register(id, new Enchantment(new Enchantment.EnchantmentDefinition(supported, maxLevel), excluded));
        return ResourceKey.create(Registries.ENCHANTMENT, id);
    }
}
