// Stand-in for Minecraft's ShieldItem: an item class the mod's target rules test for.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties);
    }
}
