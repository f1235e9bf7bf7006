// Stand-in for Minecraft's TridentItem: an item class the mod's target rules test for.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }
}
