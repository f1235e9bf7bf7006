// Stand-in for Minecraft's block sound types.
package net.minecraft.world.level.block;

public enum SoundType {
    WOOL, DEEPSLATE_TILES
}
