/*
 * Holds the outcome of one ritual structure scan: how many pillars and capstones carry each theme,
 * each pillar's height, the pedestals found with their positions, the offerings, and whether each
 * tier's base matched. The query methods answer from these collections, with defaults for absent
 * keys.
 */
package com.pelsalor.ritual;

import com.pelsalor.blockentity.RitualPedestalBlockEntity;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public record StructureScan(Map<String, Integer> pillarThemes,
                            Map<String, Integer> capstoneThemes,
                            List<Integer> pillarHeights,
                            List<BlockPos> pedestalPositions,
                            List<RitualPedestalBlockEntity> pedestals,
                            List<ItemStack> offerings,
                            Map<RitualRecipe.Tier, Boolean> ritualBases) {
    // Tiers without a recorded base check count as matching.
    public boolean baseMatches(RitualRecipe.Tier tier) {
        return ritualBases.getOrDefault(tier, true);
    }
    /**
     * A theme that never appeared counts as 0 rather than failing.
     */
    public int themeCount(String theme) { return pillarThemes.getOrDefault(theme, 0); }
    public int capstoneCount(String theme) { return capstoneThemes.getOrDefault(theme, 0); }
    /**
     * Counts every recorded pillar whose height is at least the minimum, inclusive; for example,
     * heights [2, 4, 5] with minimum 4 give 2.
     */
    public int pillarsAtOrAbove(int minimum) { return (int) pillarHeights.stream().filter(height -> height >= minimum).count(); }
}
