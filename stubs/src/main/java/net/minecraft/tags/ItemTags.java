// Stand-in for Minecraft's item tags used by the mod and the stand-in enchantments; members are
// given in Items.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Declares only thirteen item tag keys, unlike Minecraft's ItemTags, which has many more.
 */
public final class ItemTags {
    public static final TagKey<Item> HEAD_ARMOR = create("head_armor");
    public static final TagKey<Item> CHEST_ARMOR = create("chest_armor");
    public static final TagKey<Item> LEG_ARMOR = create("leg_armor");
    public static final TagKey<Item> FOOT_ARMOR = create("foot_armor");
    public static final TagKey<Item> SKULLS = create("skulls");
    public static final TagKey<Item> SHARP_WEAPON_ENCHANTABLE = create("enchantable/sharp_weapon");
    public static final TagKey<Item> WEAPON_ENCHANTABLE = create("enchantable/weapon");
    public static final TagKey<Item> FIRE_ASPECT_ENCHANTABLE = create("enchantable/fire_aspect");
    public static final TagKey<Item> BOW_ENCHANTABLE = create("enchantable/bow");
    public static final TagKey<Item> FOOT_ARMOR_ENCHANTABLE = create("enchantable/foot_armor");
    public static final TagKey<Item> LEG_ARMOR_ENCHANTABLE = create("enchantable/leg_armor");
    public static final TagKey<Item> ARMOR_ENCHANTABLE = create("enchantable/armor");
    public static final TagKey<Item> DURABILITY_ENCHANTABLE = create("enchantable/durability");

    private ItemTags() {
    }

    private static TagKey<Item> create(String path) {
        return TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(path));
    }
}
