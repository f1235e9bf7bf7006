/*
 * Describes a ritual altar structure loaded from JSON: its tier, required blocks at x/y/z offsets
 * from the altar, and horizontal pillar and pedestal positions. matches tests each block offset
 * against the world around an altar position and fails on the first mismatch. Pillar and pedestal
 * positions keep only x and z.
 */
package com.pelsalor.ritual;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public record RitualBase(
        ResourceLocation id,
        RitualRecipe.Tier tier,
        List<RitualBase.BlockRequirement> blocks,
        List<RitualBase.Position> pillarPositions,
        List<RitualBase.Position> pedestalPositions
) {
    public static RitualBase fromJson(ResourceLocation id, JsonObject json) {
        // The tier string is upper-cased with Locale.ROOT to find the enum constant; an unknown
        // name makes valueOf throw.
        RitualRecipe.Tier tier = RitualRecipe.Tier.valueOf(json.get("tier").getAsString().toUpperCase(Locale.ROOT));
        List<BlockRequirement> blocks = new ArrayList<>();
        JsonArray blockArray = json.getAsJsonArray("blocks");
        for (JsonElement element : blockArray) {
            // Each entry is [x, y, z, "block id"], an offset from the altar plus the block
            // required there.
            JsonArray entry = element.getAsJsonArray();
            blocks.add(new BlockRequirement(
                    entry.get(0).getAsInt(),
                    entry.get(1).getAsInt(),
                    entry.get(2).getAsInt(),
                    ResourceLocation.parse(entry.get(3).getAsString())
            ));
        }

        return new RitualBase(
                id,
                tier,
                List.copyOf(blocks),
                positionsFromJson(json, "pillar_positions"),
                positionsFromJson(json, "pedestal_positions")
        );
    }

    public boolean matches(Level level, BlockPos altarPos) {
        // An empty block list matches at any position.
        for (BlockRequirement requirement : blocks) {
            if (!requirement.matches(level, altarPos)) {
                return false;
            }
        }
        return true;
    }

    public record BlockRequirement(int x, int y, int z, ResourceLocation blockId) {
        public boolean matches(Level level, BlockPos altarPos) {
            Block expected = BuiltInRegistries.BLOCK.get(blockId);
            return level.getBlockState(altarPos.offset(x, y, z)).is(expected);
        }
    }

    private static List<Position> positionsFromJson(JsonObject json, String key) {
        if (!json.has(key)) {
            return List.of();
        }

        List<Position> positions = new ArrayList<>();
        JsonArray array = json.getAsJsonArray(key);
        for (JsonElement element : array) {
            JsonArray entry = element.getAsJsonArray();
            int x = entry.get(0).getAsInt();
            // Two-element entries are read as [x, z]; longer ones as [x, y, z] with y dropped, so
            // [2, 0, -1] becomes Position(2, -1).
            int z = entry.size() == 2 ? entry.get(1).getAsInt() : entry.get(2).getAsInt();
            positions.add(new Position(x, z));
        }
        return List.copyOf(positions);
    }

    public record Position(int x, int z) {
    }
}
