// Stand-in for Minecraft's fire charge (see FlintAndSteelItem).
package net.minecraft.world.item;

public class FireChargeItem extends FlintAndSteelItem {
    public FireChargeItem(Properties properties) {
        super(properties);
    }
}
