// Stand-in for taffy's layout style as LDLib2 exposes it: the layout calls LDLib2 accepts.
package dev.vfyjxf.taffy.style;

public class TaffyStyle {
    public TaffyStyle positionType(TaffyPosition positionType) { return this; }
    public TaffyStyle left(float left) { return this; }
    public TaffyStyle top(float top) { return this; }
    public TaffyStyle width(float width) { return this; }
    public TaffyStyle height(float height) { return this; }
}
