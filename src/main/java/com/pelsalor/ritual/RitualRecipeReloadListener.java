/*
 * On each resource reload, refreshes the ritual bases and then the recipes from the same resource
 * manager.
 */
package com.pelsalor.ritual;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public class RitualRecipeReloadListener implements ResourceManagerReloadListener {
    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        RitualBaseRegistry.reload(resourceManager);
        RitualRecipeRegistry.reload(resourceManager);
    }
}
