/*
 * Declares the mod's items in a deferred item register under "grimoire_rites": the ritual
 * pedestal's block item and the grimoire, plus the "ritual_altar" alias to the enchanting table.
 * The items are built only once register(modBus) has attached the register to the mod bus.
 */
package com.pelsalor.registry;

import com.pelsalor.PelsaLor;
import com.pelsalor.item.GrimoireItem;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final String GRIMOIRE_ID = "grimoire";

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("grimoire_rites");

    /**
     * Uses the block's id string, so block and item share one path; the block supplier is resolved
     * inside the lambda at registration time.
     */
    public static final Supplier<BlockItem> RITUAL_PEDESTAL = ITEMS.register(
            ModBlocks.RITUAL_PEDESTAL_ID,
            () -> new BlockItem(ModBlocks.RITUAL_PEDESTAL.get(), new Item.Properties())
    );

    /**
     * Unstackable and shown with rare rarity.
     */
    public static final Supplier<GrimoireItem> GRIMOIRE = ITEMS.register(
            GRIMOIRE_ID,
            () -> new GrimoireItem(new Item.Properties()
                    .stacksTo(1)
                    .rarity(Rarity.RARE))
    );

    static {
        ITEMS.addAlias(
                PelsaLor.id("ritual_altar"),
                ResourceLocation.withDefaultNamespace("enchanting_table")
        );
    }

    private ModItems() {
    }

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
