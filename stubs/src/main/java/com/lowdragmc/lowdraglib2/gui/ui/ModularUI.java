// Stand-in for LDLib2's ModularUI: a UI opened for a player (the player may be null off-world).
package com.lowdragmc.lowdraglib2.gui.ui;

import net.minecraft.world.entity.player.Player;

public class ModularUI {
    private final UI ui;
    private final Player player;

    private ModularUI(UI ui, Player player) {
        this.ui = ui;
        this.player = player;
    }

    public static ModularUI of(UI ui, Player player) { return new ModularUI(ui, player); }

    public UI getUi() { return ui; }
    public UIElement getRootElement() { return ui.getRootElement(); }
    public Player getPlayer() { return player; }
}
