// Stand-in for Minecraft's game window: only the GUI-scaled size, settable by tests (default 480x270).
package com.mojang.blaze3d.platform;

public class Window {
    private int guiScaledWidth = 480;
    private int guiScaledHeight = 270;

    public int getGuiScaledWidth() { return guiScaledWidth; }
    public int getGuiScaledHeight() { return guiScaledHeight; }

    public void setGuiScaledSize(int width, int height) {
        this.guiScaledWidth = width;
        this.guiScaledHeight = height;
    }
}
