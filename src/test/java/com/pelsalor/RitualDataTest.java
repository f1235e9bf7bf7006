/*
 * Checks the data side of the altar: ritual and base files loaded through the two registries, the
 * pedestal block entity, and AltarStructureScanner's report of what stands around the table. A
 * stub ResourceManager lets each reload see either the class path's files or nothing, plus
 * optional extra files written to temporary JSON files. The reload test leaves the registries
 * empty or changed, so its finally block reloads the real data for the other tests.
 */
package com.pelsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsalor.blockentity.RitualPedestalBlockEntity;
import com.pelsalor.network.PedestalSyncPayload;
import com.pelsalor.ritual.AltarStructureScanner;
import com.pelsalor.ritual.RitualBaseRegistry;
import com.pelsalor.ritual.RitualRecipe;
import com.pelsalor.ritual.RitualRecipeRegistry;
import com.pelsalor.ritual.StructureScan;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

class RitualDataTest {
    /**
     * Paths of the ritual files shipped on the class path, in sorted order to match how the reload
     * test compares them.
     */
    private static final List<String> SHIPPED = List.of("ashen_string", "awakening", "deep_step", "emberbinding", "final_mending",
            "grimoire_upgrade_arcanist", "grimoire_upgrade_elder", "grimoire_upgrade_forbidden", "grimoire_upgrade_scribe",
            "keen_edge", "prismatic_bulwark", "silent_descent", "unbroken_tool", "wardens_hush");

    private final TestWorld world = new TestWorld();

    /** The class path's data plus one extra file, or nothing at all. */
    private static ResourceManager resources(boolean shipped, Map<String, String> extra) {
        return new ResourceManager() {
            @Override
            public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
                // The LinkedHashMap keeps the shipped entries first; an extra file is put in
                // afterwards and would replace a shipped one with the same id.
                Map<ResourceLocation, Resource> found = new LinkedHashMap<>(shipped ? super.listResources(folder, filter) : Map.of());
                extra.forEach((path, text) -> {
                    // Only extra paths inside the requested folder are listed, keyed in the mod's
                    // namespace by the full path, for example rituals/broken.json.
                    if (path.startsWith(folder + "/")) found.put(PelsaLor.id(path), new Resource(file(text)));
                });
                return found;
            }
        };
    }

    private static java.net.URL file(String text) {
        try {
            // Each call writes a new temporary file and returns its URL for the Resource. An
            // IOException is rethrown unchecked so the helper can be called inside the forEach
            // lambda.
            Path file = Files.createTempFile("ritual", ".json");
            Files.writeString(file, text);
            return file.toUri().toURL();
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }

    @Test
    void reloadLoadsEveryShippedRitualAndBaseAndSkipsABrokenFile() {
        try {
            TestHost.reloadData();
            assertEquals(SHIPPED, RitualRecipeRegistry.recipes().stream().map(recipe -> recipe.id().getPath()).sorted().toList());
            assertEquals(5, RitualBaseRegistry.matchResults(world.level, TestWorld.TABLE).size());

            // A ritual file holding only a name is skipped without failing the reload, so the
            // count stays at the 14 shipped files.
            RitualRecipeRegistry.reload(resources(true, Map.of("rituals/broken.json", "{\"name\": \"Broken\"}")));
            assertEquals(SHIPPED.size(), RitualRecipeRegistry.recipes().size());

            // After reloads that find nothing, the live recipe list is empty, yet the display
            // lookups still return every shipped ritual and the elder base.
            RitualRecipeRegistry.reload(resources(false, Map.of()));
            RitualBaseRegistry.reload(resources(false, Map.of()));
            assertTrue(RitualRecipeRegistry.recipes().isEmpty());
            assertEquals(SHIPPED, RitualRecipeRegistry.recipesForDisplay().stream().map(recipe -> recipe.id().getPath()).sorted().toList());
            assertTrue(RitualBaseRegistry.baseForDisplay(RitualRecipe.Tier.ELDER).isPresent());
        } finally {
            TestHost.reloadData();
        }
    }

    @Test
    void pedestalTakesTheHeldStackGivesItBackAndSyncsEachChange() {
        BlockPos pos = TestWorld.TABLE.offset(3, 0, 0);
        world.level.setBlock(pos, com.pelsalor.registry.ModBlocks.RITUAL_PEDESTAL.get().defaultBlockState(), 3);
        RitualPedestalBlockEntity pedestal = assertInstanceOf(RitualPedestalBlockEntity.class, world.level.getBlockEntity(pos));

        // The whole stack of 3 moves onto the pedestal and the hand empties. The last payload sent
        // to the player carries the pedestal's position and its new stack.
        world.hold(new ItemStack(Items.DIAMOND, 3));
        world.click(pos);
        assertEquals(3, pedestal.getOffering().getCount());
        assertTrue(world.player.getMainHandItem().isEmpty());
        PedestalSyncPayload sent = assertInstanceOf(PedestalSyncPayload.class, world.player.payloadsReceived.getLast());
        assertEquals(pos, sent.pos());
        assertTrue(ItemStack.matches(pedestal.getOffering(), sent.stack()));

        // A copy saved and loaded through the block entity's saved data keeps the same offering.
        RitualPedestalBlockEntity loaded = (RitualPedestalBlockEntity) BlockEntity.loadStatic(pos, world.level.getBlockState(pos),
                pedestal.saveWithFullMetadata(RegistryAccess.BUILTIN), RegistryAccess.BUILTIN);
        assertTrue(ItemStack.matches(pedestal.getOffering(), loaded.getOffering()));

        // A second click gives the stack back and syncs an empty stack. A third click puts it down
        // again, so breaking the block drops it.
        world.click(pos);
        assertFalse(pedestal.hasOffering());
        assertEquals(3, world.player.getMainHandItem().getCount());
        assertTrue(((PedestalSyncPayload) world.player.payloadsReceived.getLast()).stack().isEmpty());

        world.click(pos);
        world.level.destroyBlock(pos, true);
        ItemEntity dropped = assertInstanceOf(ItemEntity.class, world.level.entities().getFirst());
        assertTrue(dropped.getItem().is(Items.DIAMOND));
    }

    @Test
    void scanReportsBasePillarsCapstonesAndOfferings() {
        world.buildAltar(RitualRecipe.Tier.SCRIBE, Blocks.BOOKSHELF, 2);
        // Capstones go on top of the two x-axis pillars, two blocks above the base.
        world.level.setBlock(TestWorld.TABLE.offset(4, 2, 0), Blocks.IRON_BLOCK.defaultBlockState(), 3);
        world.level.setBlock(TestWorld.TABLE.offset(-4, 2, 0), Blocks.AMETHYST_CLUSTER.defaultBlockState(), 3);
        // The nether brick replaces the upper bookshelf of one pillar, so 4 pillars of 2 hold 7
        // bookshelves and 1 nether brick, and every height still reads 2.
        world.level.setBlock(TestWorld.TABLE.offset(0, 1, -4), Blocks.NETHER_BRICKS.defaultBlockState(), 3);
        world.offer(new ItemStack(Items.FLINT), new ItemStack(Items.IRON_INGOT, 2));

        StructureScan scan = AltarStructureScanner.scan(world.level, TestWorld.TABLE);
        // Two-high bookshelf pillars satisfy both the novice and scribe bases but not the arcanist
        // one.
        assertTrue(scan.baseMatches(RitualRecipe.Tier.NOVICE));
        assertTrue(scan.baseMatches(RitualRecipe.Tier.SCRIBE));
        assertFalse(scan.baseMatches(RitualRecipe.Tier.ARCANIST));
        assertEquals(List.of(2, 2, 2, 2), scan.pillarHeights());
        assertEquals(7, scan.themeCount("bookshelf"));
        assertEquals(1, scan.themeCount("nether"));
        assertEquals(1, scan.capstoneCount("iron"));
        assertEquals(1, scan.capstoneCount("amethyst"));
        assertEquals(4, scan.pedestals().size());
        assertEquals(List.of("minecraft:flint", "minecraft:iron_ingot"), scan.offerings().stream().map(stack -> stack.getItem().toString()).toList());
    }
}
