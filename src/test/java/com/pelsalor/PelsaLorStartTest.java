/*
 * Boots the test host and checks what start-up leaves behind: the registry entries, network
 * payload ids and creative tab contents, then the JSON config file written on the first start. The
 * second test edits that file in the shared config folder and reloads it through Config.load. Its
 * finally block puts both the static field and the file back, because later tests read the same
 * config and would otherwise see preview particles turned off.
 */
package com.pelsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelsalor.config.Config;
import com.pelsalor.registry.ModBlockEntityTypes;
import com.pelsalor.registry.ModBlocks;
import com.pelsalor.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

class PelsaLorStartTest {
    @Test
    void startRegistersTheModsEntriesPayloadsAndCreativeTabContents() {
        TestHost.boot();
        // ritual_altar is not a block of its own: the checks below expect this id to resolve to
        // the vanilla enchanting table in the block, item and block entity registries alike.
        ResourceLocation altar = PelsaLor.id("ritual_altar");
        assertSame(ModItems.GRIMOIRE.get(), BuiltInRegistries.ITEM.get(PelsaLor.id("grimoire")));
        // The grimoire never stacks: its default maximum stack size is 1.
        assertEquals(1, ModItems.GRIMOIRE.get().getDefaultMaxStackSize());
        assertSame(ModBlocks.RITUAL_PEDESTAL.get(), BuiltInRegistries.BLOCK.get(PelsaLor.id("ritual_pedestal")));
        assertSame(ModItems.RITUAL_PEDESTAL.get(), BuiltInRegistries.ITEM.get(PelsaLor.id("ritual_pedestal")));
        assertSame(ModBlockEntityTypes.RITUAL_PEDESTAL.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(PelsaLor.id("ritual_pedestal")));
        assertSame(ModBlocks.MAGIC_FIRE.get(), BuiltInRegistries.BLOCK.get(PelsaLor.id("magic_fire")));
        // Magic fire gives off 15, the highest light level a block state can emit.
        assertEquals(15, ModBlocks.MAGIC_FIRE.get().defaultBlockState().getLightEmission());

        assertSame(Blocks.ENCHANTING_TABLE, BuiltInRegistries.BLOCK.get(altar));
        assertSame(Blocks.ENCHANTING_TABLE.asItem(), BuiltInRegistries.ITEM.get(altar));
        assertSame(BlockEntityType.ENCHANTING_TABLE, BuiltInRegistries.BLOCK_ENTITY_TYPE.get(altar));

        // Set equality means exactly these four payload ids are registered, with none missing and
        // none extra.
        assertEquals(Set.of(PelsaLor.id("start_ritual"), PelsaLor.id("altar_sync"), PelsaLor.id("pedestal_sync"), PelsaLor.id("ritual_particles")),
                NetworkRegistry.registeredIds());
        // Each item must show up in its vanilla tab: the grimoire under tools and utilities, the
        // pedestal under functional blocks.
        assertTrue(TestHost.CREATIVE_TABS.get(CreativeModeTabs.TOOLS_AND_UTILITIES).stream().anyMatch(stack -> stack.is(ModItems.GRIMOIRE.get())));
        assertTrue(TestHost.CREATIVE_TABS.get(CreativeModeTabs.FUNCTIONAL_BLOCKS).stream().anyMatch(stack -> stack.is(ModItems.RITUAL_PEDESTAL.get())));
    }

    @Test
    void firstStartWritesTheDefaultsAndAnEditedValueIsReadBack() throws Exception {
        TestHost.boot();
        Path file = TestHost.CONFIG_DIR.resolve("grimoire_rites.json");
        JsonObject written = new Gson().fromJson(Files.readString(file), JsonObject.class);
        // These are the defaults written on the first start.
        assertEquals(4, written.get("pillar_distance").getAsInt());
        assertTrue(written.get("replace_vanilla_enchanting_table").getAsBoolean());
        assertEquals(1.0D, written.get("ritual_time_multiplier").getAsDouble());

        // Only one key changes, so the read-back also shows that the untouched pillar distance
        // keeps its written value of 4.
        written.addProperty("preview_particles", false);
        Files.writeString(file, written.toString());
        try {
            Config.load(TestHost.CONFIG_DIR);
            assertFalse(Config.previewParticles);
            assertEquals(4, Config.pillarDistance);

            // A value of the wrong type neither stops the start nor lets an earlier key through.
            Files.writeString(file, "{\"pillar_distance\": 6, \"max_pillar_height\": \"tall\"}");
            Config.load(TestHost.CONFIG_DIR);
            assertEquals(4, Config.pillarDistance);
        } finally {
            // The config is shared with other tests, so the default is restored in memory and on
            // disk.
            Config.previewParticles = true;
            written.addProperty("preview_particles", true);
            Files.writeString(file, written.toString());
        }
    }
}
