// Stand-in for LDLib2's TrackedDummyWorld: a preview-only world holding the blocks added to it.
package com.lowdragmc.lowdraglib2.utils.virtuallevel;

import com.lowdragmc.lowdraglib2.utils.data.BlockInfo;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class TrackedDummyWorld {
    private final Map<BlockPos, BlockInfo> blocks = new LinkedHashMap<>();

    public void addBlock(BlockPos pos, BlockInfo info) { blocks.put(pos.immutable(), info); }

    public BlockState getBlockState(BlockPos pos) {
        BlockInfo info = blocks.get(pos);
        return info == null ? Blocks.AIR.defaultBlockState() : info.getBlockState();
    }

    /** Every block added, in the order added (a later add at the same position replaces the earlier one). */
    public Map<BlockPos, BlockInfo> getBlocks() { return Collections.unmodifiableMap(blocks); }
}
