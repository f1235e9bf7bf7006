// Stand-in for Minecraft's one-slot result container.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class ResultContainer extends SimpleContainer {
    public ResultContainer() {
        super(1);
    }
}
