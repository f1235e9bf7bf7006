// Stand-in for Minecraft's RegistryAccess: the built-in registries plus the data-driven
// enchantment registry.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantments;

public class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    @Override
    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry;
        // Only these four registries are known; any other key throws, unlike the game, which holds
        // every registry.
        if (key.equals(Registries.ENCHANTMENT)) registry = Enchantments.REGISTRY;
        else if (key.equals(Registries.ITEM)) registry = BuiltInRegistries.ITEM;
        else if (key.equals(Registries.BLOCK)) registry = BuiltInRegistries.BLOCK;
        else if (key.equals(Registries.BLOCK_ENTITY_TYPE)) registry = BuiltInRegistries.BLOCK_ENTITY_TYPE;
        else throw new IllegalStateException("Missing registry: " + key);
        return (Registry<T>) registry;
    }
}
