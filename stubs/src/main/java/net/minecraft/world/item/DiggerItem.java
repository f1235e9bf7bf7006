// Stand-in for Minecraft's DiggerItem: an item class the mod's target rules test for.
package net.minecraft.world.item;

public class DiggerItem extends Item {
    public DiggerItem(Properties properties) {
        super(properties);
    }
}
