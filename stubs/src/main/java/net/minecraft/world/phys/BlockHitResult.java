// Stand-in for Minecraft's BlockHitResult: the block and face a click hit.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
    public BlockHitResult(BlockPos pos, Direction face) {
        this(pos.getCenter(), face, pos, false);
    }

    public BlockPos getBlockPos() { return blockPos; }
    public Direction getDirection() { return direction; }
}
