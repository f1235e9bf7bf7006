/*
 * Builds the block list for a ritual's multiblock preview. It takes the display base for the
 * recipe tier, places an enchanting table at the origin, adds pedestals at y = 0, and stacks
 * themed pillars topped with capstones. The elements are then sorted into a fixed order, and
 * `renderPositions` holds their coordinates at matching indexes. `createWorld` copies the same
 * elements into a new dummy world on each call.
 */
package com.pelsalor.compat;

import com.pelsalor.registry.ModBlocks;
import com.pelsalor.ritual.AltarStructureScanner;
import com.pelsalor.ritual.RitualBase;
import com.pelsalor.ritual.RitualBaseRegistry;
import com.pelsalor.ritual.RitualRecipe;
import com.lowdragmc.lowdraglib2.utils.data.BlockInfo;
import com.lowdragmc.lowdraglib2.utils.virtuallevel.TrackedDummyWorld;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public record RitualStructureLayout(List<Element> elements, List<BlockPos> renderPositions) {
    public static RitualStructureLayout fromRecipe(RitualRecipe recipe) {
        List<Element> elements = new ArrayList<>();
        // If no base exists for the tier, no base blocks are added, and pedestal and pillar
        // positions fall back to the scanner defaults.
        Optional<RitualBase> base = RitualBaseRegistry.baseForDisplay(recipe.tier());

        base.ifPresent(ritualBase -> ritualBase.blocks().forEach(requirement -> {
            Block block = BuiltInRegistries.BLOCK.get(requirement.blockId());
            // A block id that resolves to air adds no element.
            if (block != Blocks.AIR) {
                ItemStack stack = new ItemStack(block);
                elements.add(new Element(
                        requirement.x(),
                        requirement.y(),
                        requirement.z(),
                        block.defaultBlockState(),
                        stack,
                        itemName(stack)
                ));
            }
        }));

        // The table sits at (0, 0, 0). Pedestal and pillar offsets are placed relative to it.
        elements.add(new Element(0, 0, 0, Blocks.ENCHANTING_TABLE.defaultBlockState(), new ItemStack(Items.ENCHANTING_TABLE), "Enchanting table"));

        Block pedestal = ModBlocks.RITUAL_PEDESTAL.get();
        for (RitualBase.Position position : pedestalOffsets(base)) {
            elements.add(new Element(
                    position.x(),
                    0,
                    position.z(),
                    pedestal.defaultBlockState(),
                    new ItemStack(pedestal),
                    "Ritual pedestal"
            ));
        }

        addPillars(recipe, elements, base);
        // Orders by x + z, then y, then x. For example, (0,0,0) and (1,0,-1) both have a sum of 0
        // and equal y, so x = 0 comes first.
        elements.sort(Comparator.comparingInt((Element element) -> element.x() + element.z())
                .thenComparingInt(Element::y)
                .thenComparingInt(Element::x));

        // Built after sorting, so position i always belongs to element i.
        List<BlockPos> renderPositions = elements.stream()
                .map(element -> new BlockPos(element.x(), element.y(), element.z()))
                .toList();
        return new RitualStructureLayout(List.copyOf(elements), List.copyOf(renderPositions));
    }

    public TrackedDummyWorld createWorld() {
        TrackedDummyWorld world = new TrackedDummyWorld();
        for (Element element : elements) {
            world.addBlock(new BlockPos(element.x(), element.y(), element.z()), BlockInfo.fromBlockState(element.state()));
        }
        return world;
    }

    private static void addPillars(RitualRecipe recipe, List<Element> elements, Optional<RitualBase> base) {
        // A height of zero or less adds no pillars and no capstones.
        int height = RitualRecipeDisplay.displayedPillarHeight(recipe);
        if (height <= 0) {
            return;
        }

        List<RitualBase.Position> positions = pillarOffsets(base);
        List<String> blocks = new ArrayList<>();
        // Expands theme counts into one entry per block. It then pads with "stone" until there is
        // a block for every layer of every pillar. Themes beyond that total are never used.
        RitualRecipeDisplay.pillarThemeCounts(recipe).forEach((theme, count) -> {
            for (int i = 0; i < count; i++) {
                blocks.add(theme);
            }
        });
        while (blocks.size() < height * positions.size()) {
            blocks.add("stone");
        }

        List<String> capstones = new ArrayList<>();
        recipe.pillars().capstones().forEach((theme, count) -> {
            for (int i = 0; i < count; i++) {
                capstones.add(theme);
            }
        });

        for (int pillarIndex = 0; pillarIndex < positions.size(); pillarIndex++) {
            RitualBase.Position position = positions.get(pillarIndex);
            for (int layer = 0; layer < height; layer++) {
                // Pillar p, layer l takes entry p * height + l. For example, with height 3, pillar
                // 1 at layer 2 reads entry 5.
                String theme = blocks.get(Math.min(blocks.size() - 1, pillarIndex * height + layer));
                ItemStack stack = RitualRecipeDisplay.themeStack(theme, 1);
                elements.add(new Element(
                        position.x(),
                        layer,
                        position.z(),
                        stateFor(stack),
                        stack,
                        RitualRecipeDisplay.themeLabel(theme) + " pillar"
                ));
            }

            // Capstones go one per pillar in list order, placed at y = height on top of the
            // pillar. Pillars beyond the capstone count stay bare, and extra capstones are
            // ignored.
            if (pillarIndex < capstones.size()) {
                String capstone = capstones.get(pillarIndex);
                ItemStack stack = RitualRecipeDisplay.capstoneStack(capstone, 1);
                elements.add(new Element(
                        position.x(),
                        height,
                        position.z(),
                        stateFor(stack),
                        stack,
                        RitualRecipeDisplay.capstoneLabel(capstone) + " capstone"
                ));
            }
        }
    }

    private static List<RitualBase.Position> pillarOffsets(Optional<RitualBase> base) {
        // An empty position list on the base is treated the same as no base.
        return base.map(RitualBase::pillarPositions)
                .filter(positions -> !positions.isEmpty())
                .orElseGet(AltarStructureScanner::defaultPillarOffsets);
    }

    private static List<RitualBase.Position> pedestalOffsets(Optional<RitualBase> base) {
        return base.map(RitualBase::pedestalPositions)
                .filter(positions -> !positions.isEmpty())
                .orElseGet(AltarStructureScanner::defaultPedestalOffsets);
    }

    /**
     * A stack whose item is not a block is shown as stone bricks.
     */
    private static BlockState stateFor(ItemStack stack) {
        if (stack.getItem() instanceof BlockItem blockItem) {
            return blockItem.getBlock().defaultBlockState();
        }
        return Blocks.STONE_BRICKS.defaultBlockState();
    }

    private static String itemName(ItemStack stack) {
        return stack.getHoverName().getString();
    }

    public record Element(int x, int y, int z, BlockState state, ItemStack stack, String label) {
    }
}
