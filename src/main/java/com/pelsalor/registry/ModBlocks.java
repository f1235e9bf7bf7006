/*
 * Declares the mod's magic fire and ritual pedestal blocks in a deferred block register under
 * "grimoire_rites", with the same "ritual_altar" to enchanting table alias used by the item and
 * block entity registers. Block constructors run only after register(modBus) hooks the register to
 * the mod bus, and ModItems and ModBlockEntityTypes read RITUAL_PEDESTAL from here.
 */
package com.pelsalor.registry;

import com.pelsalor.PelsaLor;
import com.pelsalor.block.MagicFireBlock;
import com.pelsalor.block.RitualPedestalBlock;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    /**
     * Shared with ModItems, so the pedestal's block item gets the same registry path as the block.
     */
    public static final String RITUAL_PEDESTAL_ID = "ritual_pedestal";
    public static final String MAGIC_FIRE_ID = "magic_fire";

    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("grimoire_rites");

    /**
     * Fire-like block: entities pass through it, it breaks instantly, placing another block can
     * replace it, it glows at light level 15 in every state, pistons destroy it and it drops
     * nothing.
     */
    public static final Supplier<MagicFireBlock> MAGIC_FIRE = BLOCKS.register(
            MAGIC_FIRE_ID,
            () -> new MagicFireBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.FIRE)
                    .replaceable()
                    .noCollission()
                    .instabreak()
                    .lightLevel(state -> 15)
                    .sound(SoundType.WOOL)
                    .pushReaction(PushReaction.DESTROY)
                    .noLootTable())
    );

    /**
     * Hardness 2.5 and blast resistance 6.0; it drops only when mined with the right tool, and
     * noOcclusion keeps it from hiding adjacent block faces.
     */
    public static final Supplier<RitualPedestalBlock> RITUAL_PEDESTAL = BLOCKS.register(
            RITUAL_PEDESTAL_ID,
            () -> new RitualPedestalBlock(BlockBehaviour.Properties.of()
                    .strength(2.5F, 6.0F)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.DEEPSLATE_TILES)
                    .noOcclusion())
    );

    static {
        BLOCKS.addAlias(
                PelsaLor.id("ritual_altar"),
                ResourceLocation.withDefaultNamespace("enchanting_table")
        );
    }

    private ModBlocks() {
    }

    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
    }
}
