/*
 * Builds a LowDragLib ModularUI that shows a static 3D preview of a ritual recipe's structure. The
 * two shorter createUi overloads resolve sizes from a RitualRecipeDisplayLayout and pass them to
 * the full overload. That overload derives a RitualStructureLayout from the recipe and renders its
 * world in a Scene. It places the Scene absolutely inside a root element sized to the category and
 * binds the UI to the local client player.
 */
package com.pelsalor.compat;

import com.pelsalor.ritual.RitualRecipe;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;
import com.lowdragmc.lowdraglib2.gui.ui.UI;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Scene;

import dev.vfyjxf.taffy.style.TaffyPosition;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

public final class RitualMultiblockPreview {
    private RitualMultiblockPreview() {
    }

    public static ModularUI createUi(RitualRecipe recipe) {
        // With no layout given, falls back to RitualRecipeDisplayLayout.current().
        return createUi(recipe, RitualRecipeDisplayLayout.current());
    }

    public static ModularUI createUi(RitualRecipe recipe, RitualRecipeDisplayLayout layout) {
        return createUi(
                recipe,
                layout.width(),
                layout.height(),
                layout.previewX(),
                layout.previewY(),
                layout.previewWidth(),
                layout.previewHeight()
        );
    }

    public static ModularUI createUi(
            RitualRecipe recipe,
            int categoryWidth,
            int categoryHeight,
            int previewX,
            int previewY,
            int previewWidth,
            int previewHeight
    ) {
        RitualStructureLayout layout = RitualStructureLayout.fromRecipe(recipe);
        Scene scene = new Scene();
        // Uses an orthographic camera at yaw -135 and pitch 48. With ticking off and scaling
        // disabled, the preview stays static. Only the layout's render positions are drawn, each
        // converted to an immutable BlockPos before the list is stored.
        scene.createScene(layout.createWorld())
                .useOrtho()
                .setOrthoRange(1.55f)
                .setCameraYawAndPitch(-135, 48)
                .setTickWorld(false)
                .setScalable(false)
                .setShowHoverBlockTips(true)
                .setRenderedCore(layout.renderPositions().stream().map(BlockPos::immutable).toList())
                .useCacheBuffer();
        // Absolute positioning makes previewX and previewY offsets from the root's top-left corner
        // rather than flow positions.
        scene.layout(style -> style
                .positionType(TaffyPosition.ABSOLUTE)
                .left(previewX)
                .top(previewY)
                .width(previewWidth)
                .height(previewHeight));

        UIElement root = new UIElement()
                .layout(style -> style.width(categoryWidth).height(categoryHeight))
                .addChild(scene);
        // Relies on the client-side Minecraft singleton, so this must run on the client.
        return ModularUI.of(UI.of(root), Minecraft.getInstance().player);
    }
}
