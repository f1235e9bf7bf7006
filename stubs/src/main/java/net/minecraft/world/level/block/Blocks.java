// Stand-in for Minecraft's block list: the vanilla blocks the mod, its data and its tests name.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    private static final List<Block> VANILLA = new ArrayList<>();
    /**
     * Every block here but the enchanting table is a plain Block with default properties, unlike
     * Minecraft, where many of these have their own block classes and properties; fire, candles,
     * sculk sensors, chorus plants and the rest therefore have no special behaviour in this stub.
     */
    public static final Block AIR = register("air", new Block(Properties.of().replaceable()));
    public static final Block AMETHYST_BLOCK = register("amethyst_block", new Block(Properties.of()));
    public static final Block AMETHYST_CLUSTER = register("amethyst_cluster", new Block(Properties.of()));
    public static final Block ANDESITE = register("andesite", new Block(Properties.of()));
    public static final Block BLUE_ICE = register("blue_ice", new Block(Properties.of()));
    public static final Block BONE_BLOCK = register("bone_block", new Block(Properties.of()));
    public static final Block BOOKSHELF = register("bookshelf", new Block(Properties.of()));
    public static final Block BUDDING_AMETHYST = register("budding_amethyst", new Block(Properties.of()));
    public static final Block CALCITE = register("calcite", new Block(Properties.of()));
    public static final Block CALIBRATED_SCULK_SENSOR = register("calibrated_sculk_sensor", new Block(Properties.of()));
    public static final Block CANDLE = register("candle", new Block(Properties.of()));
    public static final Block CARVED_PUMPKIN = register("carved_pumpkin", new Block(Properties.of()));
    public static final Block CHISELED_BOOKSHELF = register("chiseled_bookshelf", new Block(Properties.of()));
    public static final Block CHISELED_STONE_BRICKS = register("chiseled_stone_bricks", new Block(Properties.of()));
    public static final Block CHISELED_TUFF = register("chiseled_tuff", new Block(Properties.of()));
    public static final Block CHISELED_TUFF_BRICKS = register("chiseled_tuff_bricks", new Block(Properties.of()));
    public static final Block CHORUS_FLOWER = register("chorus_flower", new Block(Properties.of()));
    public static final Block CHORUS_PLANT = register("chorus_plant", new Block(Properties.of()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of()));
    public static final Block COBWEB = register("cobweb", new Block(Properties.of()));
    public static final Block COPPER_BLOCK = register("copper_block", new Block(Properties.of()));
    public static final Block CRACKED_STONE_BRICKS = register("cracked_stone_bricks", new Block(Properties.of()));
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian", new Block(Properties.of()));
    public static final Block CUT_COPPER = register("cut_copper", new Block(Properties.of()));
    public static final Block DARK_PRISMARINE = register("dark_prismarine", new Block(Properties.of()));
    public static final Block DEEPSLATE = register("deepslate", new Block(Properties.of()));
    public static final Block DIAMOND_BLOCK = register("diamond_block", new Block(Properties.of()));
    public static final Block DIORITE = register("diorite", new Block(Properties.of()));
    public static final Block DRAGON_HEAD = register("dragon_head", new Block(Properties.of()));
    public static final Block DRIPSTONE_BLOCK = register("dripstone_block", new Block(Properties.of()));
    public static final Block EMERALD_BLOCK = register("emerald_block", new Block(Properties.of()));
    public static final Block ENCHANTING_TABLE = register("enchanting_table", new EnchantingTableBlock(Properties.of()));
    public static final Block END_ROD = register("end_rod", new Block(Properties.of()));
    public static final Block END_STONE = register("end_stone", new Block(Properties.of()));
    public static final Block FIRE = register("fire", new Block(Properties.of().replaceable()));
    public static final Block GOLD_BLOCK = register("gold_block", new Block(Properties.of()));
    public static final Block GRANITE = register("granite", new Block(Properties.of()));
    public static final Block GRAY_WOOL = register("gray_wool", new Block(Properties.of()));
    public static final Block HEAVY_CORE = register("heavy_core", new Block(Properties.of()));
    public static final Block ICE = register("ice", new Block(Properties.of()));
    public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of()));
    public static final Block LAPIS_BLOCK = register("lapis_block", new Block(Properties.of()));
    public static final Block LIGHTNING_ROD = register("lightning_rod", new Block(Properties.of()));
    public static final Block LIGHT_GRAY_WOOL = register("light_gray_wool", new Block(Properties.of()));
    public static final Block LODESTONE = register("lodestone", new Block(Properties.of()));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of()));
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", new Block(Properties.of()));
    public static final Block MOSSY_STONE_BRICKS = register("mossy_stone_bricks", new Block(Properties.of()));
    public static final Block NETHERITE_BLOCK = register("netherite_block", new Block(Properties.of()));
    public static final Block NETHERRACK = register("netherrack", new Block(Properties.of()));
    public static final Block NETHER_BRICKS = register("nether_bricks", new Block(Properties.of()));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of()));
    public static final Block PACKED_ICE = register("packed_ice", new Block(Properties.of()));
    public static final Block POLISHED_ANDESITE = register("polished_andesite", new Block(Properties.of()));
    public static final Block POLISHED_DEEPSLATE = register("polished_deepslate", new Block(Properties.of()));
    public static final Block POLISHED_DIORITE = register("polished_diorite", new Block(Properties.of()));
    public static final Block POLISHED_GRANITE = register("polished_granite", new Block(Properties.of()));
    public static final Block POLISHED_TUFF = register("polished_tuff", new Block(Properties.of()));
    public static final Block PRISMARINE = register("prismarine", new Block(Properties.of()));
    public static final Block PRISMARINE_BRICKS = register("prismarine_bricks", new Block(Properties.of()));
    public static final Block PURPLE_CANDLE = register("purple_candle", new Block(Properties.of()));
    public static final Block PURPUR_BLOCK = register("purpur_block", new Block(Properties.of()));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.of()));
    public static final Block RED_NETHER_BRICKS = register("red_nether_bricks", new Block(Properties.of()));
    public static final Block SCULK = register("sculk", new Block(Properties.of()));
    public static final Block SCULK_CATALYST = register("sculk_catalyst", new Block(Properties.of()));
    public static final Block SCULK_SENSOR = register("sculk_sensor", new Block(Properties.of()));
    public static final Block SCULK_SHRIEKER = register("sculk_shrieker", new Block(Properties.of()));
    public static final Block SMOOTH_STONE = register("smooth_stone", new Block(Properties.of()));
    public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.of().replaceable()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block STONE_BRICKS = register("stone_bricks", new Block(Properties.of()));
    public static final Block TARGET = register("target", new Block(Properties.of()));
    public static final Block TUFF = register("tuff", new Block(Properties.of()));
    public static final Block TUFF_BRICKS = register("tuff_bricks", new Block(Properties.of()));
    public static final Block WHITE_CANDLE = register("white_candle", new Block(Properties.of()));
    public static final Block WHITE_WOOL = register("white_wool", new Block(Properties.of()));

    private Blocks() {
    }

    /** Vanilla blocks in registration order; Items gives each but air and fire its block item. */
    public static List<Block> vanilla() {
        return List.copyOf(VANILLA);
    }

    private static Block register(String name, Block block) {
        VANILLA.add(block);
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
