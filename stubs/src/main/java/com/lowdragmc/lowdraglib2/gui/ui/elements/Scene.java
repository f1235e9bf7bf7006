// Stand-in for LDLib2's Scene element: a 3D view of a dummy world; keeps the world and the blocks it renders.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.utils.virtuallevel.TrackedDummyWorld;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;

public class Scene extends UIElement {
    public TrackedDummyWorld world;
    public List<BlockPos> renderedCore = List.of();

    public Scene createScene(TrackedDummyWorld world) { this.world = world; return this; }
    /**
     * This and the other camera, projection, ticking, scaling, hover-tip and cache-buffer setters
     * are ignored in this stub and only return the scene. LDLib2's Scene applies them to how it
     * renders. createScene here only keeps the world.
     */
    public Scene useOrtho() { return this; }
    public Scene setOrthoRange(float range) { return this; }
    public Scene setCameraYawAndPitch(float yaw, float pitch) { return this; }
    public Scene setTickWorld(boolean tick) { return this; }
    public Scene setScalable(boolean scalable) { return this; }
    public Scene setShowHoverBlockTips(boolean show) { return this; }
    public Scene setRenderedCore(Collection<BlockPos> blocks) { renderedCore = List.copyOf(blocks); return this; }
    public Scene useCacheBuffer() { return this; }
}
