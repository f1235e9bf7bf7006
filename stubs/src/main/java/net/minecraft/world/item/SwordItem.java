// Stand-in for Minecraft's SwordItem: an item class the mod's target rules test for.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Properties properties) {
        super(properties);
    }
}
