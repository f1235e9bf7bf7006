// Stand-in for Minecraft's BowItem: an item class the mod's target rules test for.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }
}
