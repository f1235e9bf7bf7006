// Stand-in for LDLib2's UI: a tree of elements under one root.
package com.lowdragmc.lowdraglib2.gui.ui;

public class UI {
    private final UIElement rootElement;

    private UI(UIElement rootElement) { this.rootElement = rootElement; }

    public static UI of(UIElement rootElement) { return new UI(rootElement); }

    public UIElement getRootElement() { return rootElement; }
}
