// Stand-in host side of EMI's widget holder: keeps the widgets a recipe adds, in order.
package dev.emi.emi.standin;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.TextWidget;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;

public class StandInWidgetHolder implements WidgetHolder {
    public final int width;
    public final int height;
    public final List<Widget> widgets = new ArrayList<>();

    public StandInWidgetHolder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public <T extends Widget> T add(T widget) { widgets.add(widget); return widget; }

    public <T extends Widget> List<T> widgets(Class<T> type) { return widgets.stream().filter(type::isInstance).map(type::cast).toList(); }
    public List<SlotWidget> slots() { return widgets(SlotWidget.class); }
    public List<TextWidget> texts() { return widgets(TextWidget.class); }
    public List<String> textStrings() { return texts().stream().map(text -> text.text.getString()).toList(); }
}
