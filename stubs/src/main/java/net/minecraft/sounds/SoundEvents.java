// Stand-in for Minecraft's sound list: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = of("block.amethyst_block.chime");
    public static final SoundEvent BOOK_PAGE_TURN = of("item.book.page_turn");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = of("block.enchantment_table.use");
    public static final SoundEvent FIRECHARGE_USE = of("item.firecharge.use");
    public static final SoundEvent FLINTANDSTEEL_USE = of("item.flintandsteel.use");
    public static final SoundEvent PLAYER_LEVELUP = of("entity.player.levelup");

    private SoundEvents() {
    }

    /**
     * Makes unregistered records, while Minecraft registers each sound event.
     */
    private static SoundEvent of(String path) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
