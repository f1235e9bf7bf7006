// Stand-in for LDLib2's ModularUI: a UI opened for a player (the player may be null off-world).
package com.lowdragmc.lowdraglib2.gui.ui;

import net.minecraft.world.entity.player.Player;

public class ModularUI {
    private final UI ui;

    private ModularUI(UI ui) {
        this.ui = ui;
    }

    public static ModularUI of(UI ui, Player player) { return new ModularUI(ui); }

    public UIElement getRootElement() { return ui.getRootElement(); }
}
