// Stand-in for Minecraft's client singleton: the level, player, font, window, connection and item renderer.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public Player player;
    public Font font = new Font();
    private Window window = new Window();
    private ClientPacketListener connection;
    private ItemRenderer itemRenderer = new ItemRenderer();

    public static Minecraft getInstance() { return INSTANCE; }

    public Window getWindow() { return window; }
    public ClientPacketListener getConnection() { return connection; }
    public void setConnection(ClientPacketListener connection) { this.connection = connection; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }

    /** Test helper: back to no level, player or connection, a 480x270 window and a fresh item renderer. */
    public void reset() {
        level = null;
        player = null;
        font = new Font();
        window = new Window();
        connection = null;
        itemRenderer = new ItemRenderer();
    }
}
