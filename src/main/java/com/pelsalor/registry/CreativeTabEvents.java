package com.pelsalor.registry;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/**
 * Puts the mod's items into vanilla creative tabs: the grimoire with the tools, the pedestal with
 * the functional blocks.
 */
public final class CreativeTabEvents {
    private CreativeTabEvents() {
    }

    public static void addContents(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(CreativeModeTabs.TOOLS_AND_UTILITIES)) {
            event.accept(ModItems.GRIMOIRE.get());
        }
        if (event.getTabKey().equals(CreativeModeTabs.FUNCTIONAL_BLOCKS)) {
            event.accept(ModItems.RITUAL_PEDESTAL.get());
        }
    }
}
