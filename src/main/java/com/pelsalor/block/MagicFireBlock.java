package com.pelsalor.block;

import net.minecraft.world.level.block.Block;

/**
 * The fire left by the first-grimoire rite. Its light, lack of collision and drops come from the
 * properties given in ModBlocks.
 */
public class MagicFireBlock extends Block {
    public MagicFireBlock(Properties properties) {
        super(properties);
    }
}
