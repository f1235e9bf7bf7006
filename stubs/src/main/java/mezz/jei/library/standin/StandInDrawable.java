// Stand-in host side of JEI's drawables: a named drawable that records where it was drawn.
package mezz.jei.library.standin;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.ItemLike;

public class StandInDrawable implements IDrawable {
    public final String name;
    /** The item drawn, for item drawables; null otherwise. */
    public final ItemLike item;
    public final List<Draw> draws = new ArrayList<>();

    public StandInDrawable(String name, ItemLike item) {
        this.name = name;
        this.item = item;
    }

    @Override public void draw(GuiGraphics graphics, int xOffset, int yOffset) { draws.add(new Draw(graphics, xOffset, yOffset)); }

    @Override public String toString() { return "StandInDrawable[" + name + "]"; }

    public record Draw(GuiGraphics graphics, int x, int y) {
    }
}
