// Stand-in for taffy's layout style as LDLib2 exposes it: keeps the position type, offsets and size it is given.
package dev.vfyjxf.taffy.style;

public class TaffyStyle {
    public TaffyPosition positionType = TaffyPosition.RELATIVE;
    /** NaN until set. */
    public float left = Float.NaN, top = Float.NaN, width = Float.NaN, height = Float.NaN;

    public TaffyStyle positionType(TaffyPosition positionType) { this.positionType = positionType; return this; }
    public TaffyStyle left(float left) { this.left = left; return this; }
    public TaffyStyle top(float top) { this.top = top; return this; }
    public TaffyStyle width(float width) { this.width = width; return this; }
    public TaffyStyle height(float height) { this.height = height; return this; }

    @Override public String toString() { return "TaffyStyle[" + positionType + " " + left + "," + top + " " + width + "x" + height + "]"; }
}
