// Stand-in for LDLib2's Scene element: a 3D view of a dummy world; keeps the world and view settings.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.utils.virtuallevel.TrackedDummyWorld;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;

public class Scene extends UIElement {
    public TrackedDummyWorld world;
    public boolean ortho;
    public float orthoRange = 1;
    public float cameraYaw;
    public float cameraPitch;
    public boolean tickWorld = true;
    public boolean scalable = true;
    public boolean showHoverBlockTips;
    public List<BlockPos> renderedCore = List.of();
    public boolean cacheBuffer;

    public Scene createScene(TrackedDummyWorld world) { this.world = world; return this; }
    public Scene useOrtho() { ortho = true; return this; }
    public Scene setOrthoRange(float range) { orthoRange = range; return this; }
    public Scene setCameraYawAndPitch(float yaw, float pitch) { cameraYaw = yaw; cameraPitch = pitch; return this; }
    public Scene setTickWorld(boolean tick) { tickWorld = tick; return this; }
    public Scene setScalable(boolean scalable) { this.scalable = scalable; return this; }
    public Scene setShowHoverBlockTips(boolean show) { showHoverBlockTips = show; return this; }
    public Scene setRenderedCore(Collection<BlockPos> blocks) { renderedCore = List.copyOf(blocks); return this; }
    public Scene useCacheBuffer() { cacheBuffer = true; return this; }

    public TrackedDummyWorld getWorld() { return world; }
    public List<BlockPos> getRenderedCore() { return renderedCore; }
}
