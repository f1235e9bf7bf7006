// Stand-in for Minecraft's item component types: the ones the mod and the stand-in items use.
package net.minecraft.core.component;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = enchantments("enchantments");
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = enchantments("stored_enchantments");
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data",
            data -> data.copyTag(), (tag, registries) -> CustomData.of((CompoundTag) tag));
    /**
     * Stores only the plain text; Minecraft keeps the full component, styles and translation keys
     * included.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("custom_name",
            name -> new StringTag(name.getString()), (tag, registries) -> Component.literal(((StringTag) tag).value()));
    public static final DataComponentType<Integer> DAMAGE = integer("damage");
    public static final DataComponentType<Integer> MAX_DAMAGE = integer("max_damage");

    private DataComponents() {
    }

    /**
     * Loads any int; Minecraft rejects negative damage and non-positive max damage.
     */
    private static DataComponentType<Integer> integer(String name) {
        return new DataComponentType<>(name, IntTag::new, (tag, registries) -> ((IntTag) tag).value());
    }

    private static DataComponentType<ItemEnchantments> enchantments(String name) {
        return new DataComponentType<>(name, ItemEnchantments::save, ItemEnchantments::load);
    }
}
