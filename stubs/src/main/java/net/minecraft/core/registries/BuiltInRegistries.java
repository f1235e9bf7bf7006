// Stand-in for Minecraft's built-in registries. Vanilla entries are registered when their holder
// classes load (Items loads Blocks first), at the latest on the first lookup.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    private static final Runnable VANILLA = () -> {
        Items.bootstrap();
        BlockEntityType.bootstrap();
    };
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air"), VANILLA);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, ResourceLocation.withDefaultNamespace("air"), VANILLA);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE, null, VANILLA);

    private BuiltInRegistries() {
    }
}
