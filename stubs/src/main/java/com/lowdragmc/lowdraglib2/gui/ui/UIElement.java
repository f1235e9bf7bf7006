// Stand-in for LDLib2's UIElement: a node with a layout style and children.
package com.lowdragmc.lowdraglib2.gui.ui;

import dev.vfyjxf.taffy.style.TaffyStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class UIElement {
    private final TaffyStyle style = new TaffyStyle();
    private final List<UIElement> children = new ArrayList<>();

    /**
     * This stub only stores the style and never reads it, so no layout is computed. LDLib2 lays
     * its elements out from this style.
     */
    public UIElement layout(Consumer<TaffyStyle> layout) {
        layout.accept(style);
        return this;
    }

    public UIElement addChild(UIElement child) {
        children.add(child);
        return this;
    }

    public List<UIElement> getChildren() { return List.copyOf(children); }
}
