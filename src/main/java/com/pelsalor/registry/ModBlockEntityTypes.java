/*
 * Registers the ritual pedestal block entity type in the "grimoire_rites" namespace through a
 * deferred register, and maps the id from PelsaLor.id("ritual_altar") to the vanilla enchanting
 * table. Nothing is registered until register(modBus) attaches the register to the mod event bus.
 */
package com.pelsalor.registry;

import com.pelsalor.PelsaLor;
import com.pelsalor.blockentity.RitualPedestalBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntityTypes {
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "grimoire_rites");

    /**
     * The lambda runs only at registration time, so ModBlocks.RITUAL_PEDESTAL.get() is resolved
     * then; build(null) gives the type no data fixer type.
     */
    public static final Supplier<BlockEntityType<RitualPedestalBlockEntity>> RITUAL_PEDESTAL =
            BLOCK_ENTITY_TYPES.register(
                    "ritual_pedestal",
                    () -> BlockEntityType.Builder.of(RitualPedestalBlockEntity::new, ModBlocks.RITUAL_PEDESTAL.get()).build(null)
            );

    static {
        BLOCK_ENTITY_TYPES.addAlias(
                PelsaLor.id("ritual_altar"),
                ResourceLocation.withDefaultNamespace("enchanting_table")
        );
    }

    private ModBlockEntityTypes() {
    }

    public static void register(IEventBus modBus) {
        BLOCK_ENTITY_TYPES.register(modBus);
    }
}
