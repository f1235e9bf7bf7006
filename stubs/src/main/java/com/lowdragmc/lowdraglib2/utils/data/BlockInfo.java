// Stand-in for LDLib2's BlockInfo: a block state to place in a preview world.
package com.lowdragmc.lowdraglib2.utils.data;

import net.minecraft.world.level.block.state.BlockState;

public class BlockInfo {
    private final BlockState blockState;

    public BlockInfo(BlockState blockState) { this.blockState = blockState; }

    public static BlockInfo fromBlockState(BlockState state) { return new BlockInfo(state); }

    public BlockState getBlockState() { return blockState; }
}
