/*
 * Surveys the blocks around a ritual altar and packs what it finds into an immutable
 * StructureScan. scan first asks RitualBaseRegistry which tiers of base match and picks the
 * highest one. It then takes pillar and pedestal offsets from that base, or falls back to defaults
 * driven by Config. Next it measures each pillar column by its themed blocks, reads the capstone
 * above it, and collects the pedestal block entities and copies of their offerings. pillarTheme
 * and capstoneTheme map block types to theme names.
 */
package com.pelsalor.ritual;

import com.pelsalor.blockentity.RitualPedestalBlockEntity;
import com.pelsalor.config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class AltarStructureScanner {
    private AltarStructureScanner() {
    }

    public static StructureScan scan(Level level, BlockPos altarPos) {
        Map<String, Integer> themes = new HashMap<>();
        Map<String, Integer> capstones = new HashMap<>();
        List<Integer> heights = new ArrayList<>();
        // The tier match results are stored in the scan and are also used to choose the base whose
        // layout sets the positions below.
        Map<RitualRecipe.Tier, Boolean> ritualBases = RitualBaseRegistry.matchResults(level, altarPos);
        Optional<RitualBase> matchedBase = RitualBaseRegistry.highestMatchingBase(ritualBases);

        List<BlockPos> pillarPositions = pillarPositions(altarPos, matchedBase);
        List<BlockPos> pedestalPositions = pedestalPositions(altarPos, matchedBase);
        List<RitualPedestalBlockEntity> pedestals = new ArrayList<>();
        List<ItemStack> offerings = new ArrayList<>();

        for (BlockPos base : pillarPositions) {
            int height = 0;
            // A pillar is the unbroken run of themed blocks starting at the base position itself,
            // capped at Config.maxPillarHeight; themes may mix and each block counts toward its
            // own theme. Example: bookshelf, bookshelf, amethyst block, air gives height 3,
            // bookshelf 2, amethyst 1.
            for (int y = 0; y < Config.maxPillarHeight; y++) {
                BlockState state = level.getBlockState(base.above(y));
                String theme = pillarTheme(state);
                if (theme == null) {
                    break;
                }
                height++;
                themes.merge(theme, 1, Integer::sum);
            }
            // A height is recorded for every pillar position, zeros included, so heights lines up
            // with the pillar position order.
            heights.add(height);

            if (height > 0) {
                // The block above the run is either the one that stopped it, which pillarTheme
                // rejects, or the next block up when the cap was reached; a height of 0 means no
                // capstone is read.
                String capstone = capstoneTheme(level.getBlockState(base.above(height)));
                if (capstone != null) {
                    capstones.merge(capstone, 1, Integer::sum);
                }
            }
        }

        for (BlockPos pedestalPos : pedestalPositions) {
            // Positions without a pedestal block entity are skipped, so pedestals can be shorter
            // than pedestalPositions, and only pedestals holding something add to offerings.
            if (level.getBlockEntity(pedestalPos) instanceof RitualPedestalBlockEntity pedestal) {
                pedestals.add(pedestal);
                if (pedestal.hasOffering()) {
                    // Copied so later changes to the pedestal's stack do not alter the scan.
                    offerings.add(pedestal.getOffering().copy());
                }
            }
        }

        // The maps and lists are frozen with copyOf, while ritualBases is passed on exactly as the
        // registry returned it.
        return new StructureScan(
                Map.copyOf(themes),
                Map.copyOf(capstones),
                List.copyOf(heights),
                List.copyOf(pedestalPositions),
                List.copyOf(pedestals),
                List.copyOf(offerings),
                ritualBases
        );
    }

    /**
     * These public overloads ignore ritual bases and always use the Config default offsets.
     */
    public static List<BlockPos> pillarPositions(BlockPos altarPos) {
        return positions(altarPos, defaultPillarOffsets());
    }

    public static List<BlockPos> pedestalPositions(BlockPos altarPos) {
        return positions(altarPos, defaultPedestalOffsets());
    }

    /**
     * Four pillars sit on the axes at Config.pillarDistance; with distance 3 and the altar at (10,
     * 64, 10) they are at (10, 64, 7), (13, 64, 10), (10, 64, 13) and (7, 64, 10).
     */
    public static List<RitualBase.Position> defaultPillarOffsets() {
        int d = Config.pillarDistance;
        return List.of(
                new RitualBase.Position(0, -d),
                new RitualBase.Position(d, 0),
                new RitualBase.Position(0, d),
                new RitualBase.Position(-d, 0)
        );
    }

    /**
     * Four pedestals sit on the diagonals at Config.pedestalDistance, in the order east-north,
     * east-south, west-south, west-north.
     */
    public static List<RitualBase.Position> defaultPedestalOffsets() {
        int d = Config.pedestalDistance;
        return List.of(
                new RitualBase.Position(d, -d),
                new RitualBase.Position(d, d),
                new RitualBase.Position(-d, d),
                new RitualBase.Position(-d, -d)
        );
    }

    /**
     * Falls back to the defaults when no base matched or the matched base lists no pillar
     * positions.
     */
    private static List<BlockPos> pillarPositions(BlockPos altarPos, Optional<RitualBase> base) {
        return positions(altarPos, base.map(RitualBase::pillarPositions)
                .filter(positions -> !positions.isEmpty())
                .orElseGet(AltarStructureScanner::defaultPillarOffsets));
    }

    private static List<BlockPos> pedestalPositions(BlockPos altarPos, Optional<RitualBase> base) {
        return positions(altarPos, base.map(RitualBase::pedestalPositions)
                .filter(positions -> !positions.isEmpty())
                .orElseGet(AltarStructureScanner::defaultPedestalOffsets));
    }

    /**
     * Offsets are horizontal only, so every position keeps the altar's y level.
     */
    private static List<BlockPos> positions(BlockPos altarPos, List<RitualBase.Position> offsets) {
        return offsets.stream()
                .map(position -> altarPos.offset(position.x(), 0, position.z()))
                .toList();
    }

    /**
     * Returns null for any block outside these groups, which ends a pillar column in scan.
     */
    public static String pillarTheme(BlockState state) {
        Block block = state.getBlock();
        if (block == Blocks.BOOKSHELF || block == Blocks.CHISELED_BOOKSHELF) {
            return "bookshelf";
        }
        if (block == Blocks.AMETHYST_BLOCK || block == Blocks.BUDDING_AMETHYST) {
            return "amethyst";
        }
        if (block == Blocks.NETHER_BRICKS || block == Blocks.RED_NETHER_BRICKS
                || block == Blocks.MAGMA_BLOCK || block == Blocks.NETHERRACK) {
            return "nether";
        }
        if (block == Blocks.SCULK || block == Blocks.SCULK_CATALYST
                || block == Blocks.SCULK_SHRIEKER || block == Blocks.DEEPSLATE
                || block == Blocks.POLISHED_DEEPSLATE) {
            return "sculk";
        }
        if (block == Blocks.STONE || block == Blocks.COBBLESTONE
                || block == Blocks.MOSSY_COBBLESTONE || block == Blocks.SMOOTH_STONE
                || block == Blocks.STONE_BRICKS || block == Blocks.MOSSY_STONE_BRICKS
                || block == Blocks.CRACKED_STONE_BRICKS
                || block == Blocks.CHISELED_STONE_BRICKS || block == Blocks.TUFF
                || block == Blocks.POLISHED_TUFF || block == Blocks.TUFF_BRICKS
                || block == Blocks.CHISELED_TUFF || block == Blocks.CHISELED_TUFF_BRICKS
                || block == Blocks.ANDESITE || block == Blocks.POLISHED_ANDESITE
                || block == Blocks.DIORITE || block == Blocks.POLISHED_DIORITE
                || block == Blocks.GRANITE || block == Blocks.POLISHED_GRANITE
                || block == Blocks.CALCITE || block == Blocks.DRIPSTONE_BLOCK) {
            return "stone";
        }
        if (block == Blocks.PRISMARINE || block == Blocks.DARK_PRISMARINE
                || block == Blocks.PRISMARINE_BRICKS) {
            return "prismarine";
        }
        if (block == Blocks.END_STONE || block == Blocks.PURPUR_BLOCK
                || block == Blocks.CHORUS_FLOWER || block == Blocks.CHORUS_PLANT) {
            return "end";
        }
        return null;
    }

    /**
     * Capstone-only blocks are checked first, then any pillar theme is accepted; magma and
     * amethyst blocks give the same name either way.
     */
    public static String capstoneTheme(BlockState state) {
        Block block = state.getBlock();
        if (block == Blocks.AMETHYST_CLUSTER || block == Blocks.AMETHYST_BLOCK) {
            return "amethyst";
        }
        if (block == Blocks.BONE_BLOCK) {
            return "bone";
        }
        if (block == Blocks.CANDLE || block == Blocks.WHITE_CANDLE
                || block == Blocks.PURPLE_CANDLE) {
            return "candle";
        }
        if (block == Blocks.COPPER_BLOCK || block == Blocks.CUT_COPPER) {
            return "copper";
        }
        if (block == Blocks.IRON_BLOCK) {
            return "iron";
        }
        if (block == Blocks.GOLD_BLOCK) {
            return "gold";
        }
        if (block == Blocks.DIAMOND_BLOCK || block == Blocks.LODESTONE) {
            return "diamond";
        }
        if (block == Blocks.EMERALD_BLOCK) {
            return "emerald";
        }
        if (block == Blocks.NETHERITE_BLOCK) {
            return "netherite";
        }
        if (block == Blocks.HEAVY_CORE) {
            return "heavy_core";
        }
        if (block == Blocks.ICE || block == Blocks.PACKED_ICE || block == Blocks.BLUE_ICE) {
            return "ice";
        }
        if (block == Blocks.LIGHTNING_ROD) {
            return "lightning";
        }
        if (block == Blocks.REDSTONE_BLOCK) {
            return "redstone";
        }
        if (block == Blocks.TARGET) {
            return "target";
        }
        if (block == Blocks.COBWEB) {
            return "web";
        }
        if (block == Blocks.MAGMA_BLOCK || block == Blocks.FIRE || block == Blocks.SOUL_FIRE) {
            return "nether";
        }
        if (block == Blocks.WHITE_WOOL || block == Blocks.LIGHT_GRAY_WOOL || block == Blocks.GRAY_WOOL) {
            return "wool";
        }
        if (block == Blocks.END_ROD || block == Blocks.DRAGON_HEAD) {
            return "end";
        }
        if (block == Blocks.SCULK_SENSOR || block == Blocks.CALIBRATED_SCULK_SENSOR
                || block == Blocks.SCULK_CATALYST) {
            return "sculk";
        }
        return pillarTheme(state);
    }
}
