// Stand-in for Minecraft's game window: only the GUI-scaled size (480x270).
package com.mojang.blaze3d.platform;

public class Window {
    public int getGuiScaledWidth() { return 480; }
    public int getGuiScaledHeight() { return 270; }
}
