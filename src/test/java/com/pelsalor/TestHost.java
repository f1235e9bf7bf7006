package com.pelsalor;

import com.mojang.brigadier.CommandDispatcher;
import com.pelsalor.client.ClientEvents;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Plays the loader's part once per test JVM: the mod is constructed on a mod bus as NeoForge
 * does, then the registration events are posted.
 */
public final class TestHost {
    public static final Path CONFIG_DIR;
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> CREATIVE_TABS = new LinkedHashMap<>();
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    public static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();

    static {
        try {
            CONFIG_DIR = Files.createTempDirectory("grimoire-config");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        System.setProperty("fml.configDir", CONFIG_DIR.toString());
        new PelsaLor(MOD_BUS);
        // As @EventBusSubscriber(bus = MOD, value = CLIENT) has the loader do on the client.
        MOD_BUS.register(ClientEvents.class);
        MOD_BUS.post(new RegisterEvent(BuiltInRegistries.BLOCK));
        MOD_BUS.post(new RegisterEvent(BuiltInRegistries.ITEM));
        MOD_BUS.post(new RegisterEvent(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.all()) {
            CREATIVE_TABS.put(tab, MOD_BUS.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
        }
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        MOD_BUS.post(RENDERERS);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
        reloadData();
    }

    /** A data reload as the server runs one: the event collects the listeners, then they run. */
    public static void reloadData() {
        NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).reload(new ResourceManager());
    }

    private TestHost() {
    }

    /** Loads the mod once; every test calls this first. */
    public static void boot() {
    }
}
