// Stand-in for Minecraft's FishingRodItem: an item class the mod's target rules test for.
package net.minecraft.world.item;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) {
        super(properties);
    }
}
