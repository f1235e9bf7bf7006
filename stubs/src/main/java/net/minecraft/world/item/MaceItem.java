// Stand-in for Minecraft's MaceItem: an item class the mod's target rules test for.
package net.minecraft.world.item;

public class MaceItem extends Item {
    public MaceItem(Properties properties) {
        super(properties);
    }
}
