// Stand-in for Minecraft's GuiGraphics: records the text it is asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<DrawnText> texts = new ArrayList<>();

    /**
     * Records the text instead of drawing it; the end x uses the stub font.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(new DrawnText(text, x, y, color, dropShadow));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public record DrawnText(String text, int x, int y, int color, boolean shadow) {
    }
}
