/*
 * Computes pixel positions for every part of a ritual recipe display from a clamped width and
 * height. The size comes either from the current GUI-scaled window or from explicit values.
 * `forSize` picks one of two arrangements. A side-panel layout at 212 px or wider puts the target,
 * output and a two-column offering grid in a 58 px left strip beside the preview. A compact layout
 * puts those same slots in a row under the preview. `offeringSlotX` and `offeringSlotY` turn an
 * offering index into a grid position using the stored column count and steps.
 */
package com.pelsalor.compat;

import net.minecraft.client.Minecraft;

public record RitualRecipeDisplayLayout(
        int width,
        int height,
        int previewX,
        int previewY,
        int previewWidth,
        int previewHeight,
        int recipeLabelX,
        int recipeLabelY,
        int targetX,
        int targetY,
        int arrowX,
        int arrowY,
        int outputX,
        int outputY,
        int offeringLabelX,
        int offeringLabelY,
        int offeringX,
        int offeringY,
        int offeringColumns,
        int offeringColumnStep,
        int offeringRowStep,
        int footerY,
        boolean sidePanel
) {
    /**
     * Every layout is kept within these bounds, so a display is never narrower than 176 or taller
     * than 220, whatever the window size.
     */
    private static final int MIN_WIDTH = 176;
    private static final int MAX_WIDTH = 284;
    private static final int MIN_HEIGHT = 150;
    private static final int MAX_HEIGHT = 220;

    public static RitualRecipeDisplayLayout current() {
        Minecraft minecraft = Minecraft.getInstance();
        int screenWidth = minecraft.getWindow().getGuiScaledWidth();
        int screenHeight = minecraft.getWindow().getGuiScaledHeight();
        // Leaves margins around the display. For example, a 427x240 scaled window gives width
        // clamp(301) = 284 and height clamp(108) = 150.
        int width = clamp(screenWidth - 126, MIN_WIDTH, MAX_WIDTH);
        int height = clamp(screenHeight - 132, MIN_HEIGHT, MAX_HEIGHT);
        return forSize(width, height);
    }

    public static RitualRecipeDisplayLayout forSize(int width, int height) {
        // Clamps again so that direct callers get the same size range as `current()`.
        width = clamp(width, MIN_WIDTH, MAX_WIDTH);
        height = clamp(height, MIN_HEIGHT, MAX_HEIGHT);

        // From 212 px up, the offerings move into a left column. Below that, they sit in the
        // bottom row next to the output.
        boolean sidePanel = width >= 212;
        if (sidePanel) {
            int panelWidth = 58;
            return new RitualRecipeDisplayLayout(
                    width,
                    height,
                    8 + panelWidth,
                    24,
                    Math.max(82, width - panelWidth - 14),
                    Math.max(96, height - 36),
                    6,
                    27,
                    6,
                    39,
                    27,
                    44,
                    36,
                    39,
                    6,
                    66,
                    6,
                    78,
                    2,
                    22,
                    22,
                    height - 13,
                    true
            );
        }

        int slotY = height - 36;
        int offeringX = 86;
        // This is how many 20 px slots fit right of x = 86, capped to 1–4. At the minimum width of
        // 176, (176 - 88) / 20 = 4.
        int offeringColumns = Math.max(1, Math.min(4, (width - offeringX - 2) / 20));
        return new RitualRecipeDisplayLayout(
                width,
                height,
                6,
                24,
                width - 12,
                Math.max(52, height - 82),
                6,
                height - 48,
                6,
                slotY,
                31,
                slotY + 5,
                44,
                slotY,
                86,
                height - 48,
                offeringX,
                slotY,
                offeringColumns,
                20,
                20,
                height - 13,
                false
        );
    }

    public int offeringSlotX(int index) {
        // Slots are filled row by row. In the side panel (2 columns, 22 px steps), index 3 gives x
        // = 6 + 1 * 22 = 28 and y = 78 + 1 * 22 = 100.
        return offeringX + (index % offeringColumns) * offeringColumnStep;
    }

    public int offeringSlotY(int index) {
        return offeringY + (index / offeringColumns) * offeringRowStep;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
