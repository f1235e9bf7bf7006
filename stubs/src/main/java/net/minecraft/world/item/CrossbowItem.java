// Stand-in for Minecraft's CrossbowItem: an item class the mod's target rules test for.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }
}
