/*
 * Tests that the mod's JEI and EMI plugins show the rites, their catalysts and the first-grimoire
 * interaction, and that the multiblock preview scene holds the altar. JEI and EMI are loaded with
 * StandInJei and StandInEmiRegistry. Each test joins a client connection before it runs, and the
 * client is reset after it. The last test builds the previewed altar block for block in a
 * TestWorld, lays the offerings that JEI displays, and runs the rite to its end. This checks that
 * what the viewers show is enough to perform the rite.
 */
package com.pelsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowdragmc.lowdraglib2.gui.ui.elements.Scene;
import com.lowdragmc.lowdraglib2.utils.virtuallevel.TrackedDummyWorld;
import com.pelsalor.compat.FirstGrimoireWorldInteractionRecipe;
import com.pelsalor.compat.RitualMultiblockPreview;
import com.pelsalor.compat.RitualRecipeDisplayLayout;
import com.pelsalor.compat.RitualRecipeDisplayVariant;
import com.pelsalor.compat.emi.PelsaLorEmiPlugin;
import com.pelsalor.compat.emi.RitualEmiRecipe;
import com.pelsalor.compat.jei.PelsaLorJeiPlugin;
import com.pelsalor.item.GrimoireKnowledge;
import com.pelsalor.item.GrimoireTier;
import com.pelsalor.registry.ModBlocks;
import com.pelsalor.registry.ModItems;
import com.pelsalor.ritual.RitualEnchantments;
import com.pelsalor.ritual.RitualRecipe;
import com.pelsalor.ritual.RitualRecipeRegistry;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiWorldInteractionRecipe;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.standin.StandInEmiRegistry;
import dev.emi.emi.standin.StandInWidgetHolder;

import java.util.List;
import java.util.Map;

import mezz.jei.library.standin.StandInJei;
import mezz.jei.library.standin.StandInLayoutBuilder;
import mezz.jei.library.standin.StandInSlotBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ViewerTest {
    /**
     * Used with RitualEnchantments.level to read the sharpness level off the displayed result
     * stacks.
     */
    private static final ResourceLocation SHARPNESS = ResourceLocation.withDefaultNamespace("sharpness");

    @BeforeEach
    void joinAServer() {
        // The method body is empty, but calling it initialises TestHost, whose static block loads
        // the mod once per JVM. Later calls do nothing.
        TestHost.boot();
        Minecraft.getInstance().setConnection(new ClientPacketListener());
    }

    @AfterEach
    void leave() {
        // Clears the connection set in joinAServer so no client state carries into the next test.
        Minecraft.getInstance().reset();
    }

    /**
     * Turns stacks into item id strings such as "minecraft:flint", so slot contents can be
     * compared as plain lists.
     */
    private static List<String> items(List<ItemStack> stacks) {
        return stacks.stream().map(stack -> stack.getItem().toString()).toList();
    }

    @Test
    void jeiShowsEveryRiteWithItsSlotsAndText() {
        StandInJei jei = StandInJei.load(new PelsaLorJeiPlugin());
        // Compared as a list, so the order of registration matters: the ritual category first,
        // then the first-grimoire category.
        assertEquals(List.of(PelsaLorJeiPlugin.RITUAL_TYPE, PelsaLorJeiPlugin.FIRST_GRIMOIRE_TYPE), jei.categories.stream().map(category -> category.getRecipeType()).toList());
        List<RitualRecipeDisplayVariant> rites = jei.recipes(PelsaLorJeiPlugin.RITUAL_TYPE);
        // 16 display variants, not 16 recipes: emberbinding alone yields two. The breakthrough/
        // variant ids also show that a variant id can differ from its recipe's id.
        assertEquals(16, rites.size());
        assertEquals(2, rites.stream().filter(variant -> variant.recipe().id().getPath().equals("emberbinding")).count());
        assertTrue(rites.stream().anyMatch(variant -> variant.id().getPath().startsWith("breakthrough/")));
        assertEquals(List.of(FirstGrimoireWorldInteractionRecipe.INSTANCE), jei.recipes(PelsaLorJeiPlugin.FIRST_GRIMOIRE_TYPE));
        // Order counts here too: the enchanting table before the grimoire.
        assertEquals(List.of("minecraft:enchanting_table", "grimoire_rites:grimoire"), items(jei.catalysts(PelsaLorJeiPlugin.RITUAL_TYPE)));
        assertEquals(List.of("minecraft:oak_log", "minecraft:flint_and_steel", "minecraft:fire_charge"), items(jei.catalysts(PelsaLorJeiPlugin.FIRST_GRIMOIRE_TYPE)));
        assertTrue(jei.itemInfo.getFirst().stack().is(ModItems.GRIMOIRE.get()));

        // In JEI the Keen Edge variant's id equals the recipe id, while the EMI test below looks
        // it up under "/keen_edge".
        RitualRecipeDisplayVariant keenEdge = rites.stream().filter(variant -> variant.id().equals(PelsaLor.id("keen_edge"))).findFirst().orElseThrow();
        StandInJei.Shown<RitualRecipeDisplayVariant> shown = jei.show(PelsaLorJeiPlugin.RITUAL_TYPE, keenEdge);
        // Slot coordinates are checked against the current layout rather than fixed numbers, so a
        // layout change only needs to be made there.
        RitualRecipeDisplayLayout layout = RitualRecipeDisplayLayout.current();
        StandInSlotBuilder target = shown.layout().slot("target");
        assertEquals(List.of(layout.targetX(), layout.targetY()), List.of(target.x, target.y));
        assertEquals(List.of("minecraft:diamond_sword", "minecraft:diamond_axe", "minecraft:book"), items(target.stacks));
        assertEquals(List.of("Works on: Swords, axes, or books"), target.tooltipStrings());
        StandInSlotBuilder result = shown.layout().slot("result");
        // Index 2 lines up with the third target, the book, so its result must be an enchanted
        // book. The sword and axe results stay their own items with Sharpness 1.
        assertTrue(result.stacks.get(2).is(Items.ENCHANTED_BOOK));
        assertTrue(result.stacks.stream().allMatch(stack -> RitualEnchantments.level(stack, SHARPNESS) == 1));
        // Slots 2 and 3 are taken as the two offerings, flint then iron.
        List<StandInSlotBuilder> offerings = shown.layout().slots.subList(2, 4);
        assertEquals(List.of(List.of("minecraft:flint"), List.of("minecraft:iron_ingot")), offerings.stream().map(slot -> items(slot.stacks)).toList());
        assertEquals(List.of(layout.offeringSlotX(1), layout.offeringSlotY(1)), List.of(offerings.get(1).x, offerings.get(1).y));
        List<String> texts = shown.graphics().texts.stream().map(GuiGraphics.DrawnText::text).toList();
        // The list of drawn texts is the failure message, so a mismatch shows everything that was
        // rendered.
        assertTrue(texts.containsAll(List.of("Keen Edge", "Grimoire: Novice (Tier 1)", "3 levels | 5 seconds")), texts.toString());
    }

    @Test
    void emiAddsTheRitualCategoryItsRecipesAndTheFirstGrimoire() {
        // EMI gets a single category: the first grimoire is added as a world interaction recipe,
        // which the test reads further down.
        StandInEmiRegistry emi = StandInEmiRegistry.load(new PelsaLorEmiPlugin());
        assertEquals(List.of(PelsaLorEmiPlugin.RITUAL_CATEGORY), emi.categories);
        assertEquals(List.of("minecraft:enchanting_table", "grimoire_rites:grimoire"),
                emi.workstations(PelsaLorEmiPlugin.RITUAL_CATEGORY).stream().map(stack -> ((EmiStack) stack).getItemStack().getItem().toString()).toList());
        List<EmiRecipe> rites = emi.recipes(PelsaLorEmiPlugin.RITUAL_CATEGORY);
        assertEquals(16, rites.size());
        assertTrue(rites.stream().allMatch(RitualEmiRecipe.class::isInstance));

        EmiRecipe keenEdge = rites.stream().filter(recipe -> recipe.getId().equals(PelsaLor.id("/keen_edge"))).findFirst().orElseThrow();
        // Three inputs: the target ingredient, which cycles through its three stacks (sword, axe,
        // book), and then the two offerings, flint first.
        assertEquals(3, keenEdge.getInputs().size());
        assertEquals(3, keenEdge.getInputs().getFirst().getEmiStacks().size());
        assertTrue(((EmiStack) keenEdge.getInputs().get(1)).getItemStack().is(Items.FLINT));
        assertEquals(3, keenEdge.getOutputs().size());
        StandInWidgetHolder widgets = StandInEmiRegistry.display(keenEdge);
        assertEquals(4, widgets.slots().size());
        // EMI packs the tier, cost and duration into one line with the short units "lv" and "s",
        // unlike the separate JEI line.
        assertTrue(widgets.textStrings().containsAll(List.of("Keen Edge", "Grimoire: Novice (Tier 1) | 3 lv | 5 s", "Offerings")));

        // Relies on the first-grimoire recipe being the last one added.
        EmiWorldInteractionRecipe firstGrimoire = (EmiWorldInteractionRecipe) emi.recipes.getLast();
        assertEquals(FirstGrimoireWorldInteractionRecipe.EMI_ID, firstGrimoire.getId());
        assertEquals(List.of(Items.AMETHYST_SHARD, Items.LAPIS_LAZULI, Items.WRITABLE_BOOK, Items.OAK_LOG),
                firstGrimoire.getInputs().stream().map(input -> ((EmiStack) input).getItemStack().getItem()).toList());
        // The first catalyst holds two stacks, matching the two fire sources JEI lists next to the
        // oak log.
        assertEquals(2, firstGrimoire.getCatalysts().getFirst().getEmiStacks().size());
        assertTrue(firstGrimoire.getOutputs().getFirst().getItemStack().is(ModItems.GRIMOIRE.get()));
    }

    @Test
    void thePreviewSceneHoldsTheWholeAltar() {
        RitualRecipe ashenString = RitualRecipeRegistry.byId(PelsaLor.id("ashen_string")).orElseThrow();
        Scene scene = (Scene) RitualMultiblockPreview.createUi(ashenString).getRootElement().getChildren().getFirst();
        TrackedDummyWorld world = scene.world;
        // Offsets are relative to the table at BlockPos.ZERO. The floor sits at y -1 and a
        // pedestal at (2,0,-2). Four blocks out on the axes are the pillar blocks, with purple
        // candles above them. (0,2,4) must be air.
        Map<BlockPos, Block> expected = Map.of(
                new BlockPos(0, -1, 0), Blocks.SMOOTH_STONE, new BlockPos(1, -1, 1), Blocks.STONE_BRICKS,
                BlockPos.ZERO, Blocks.ENCHANTING_TABLE, new BlockPos(2, 0, -2), ModBlocks.RITUAL_PEDESTAL.get(),
                new BlockPos(0, 1, -4), Blocks.NETHER_BRICKS, new BlockPos(4, 1, 0), Blocks.STONE_BRICKS,
                new BlockPos(0, 2, -4), Blocks.PURPLE_CANDLE, new BlockPos(4, 2, 0), Blocks.PURPLE_CANDLE,
                new BlockPos(0, 2, 4), Blocks.AIR);
        // The position is the failure message, so a wrong block names where it is.
        expected.forEach((pos, block) -> assertSame(block, world.getBlockState(pos).getBlock(), pos.toString()));
        // Equal sizes mean every block of the dummy world is in the rendered core.
        assertEquals(world.getBlocks().size(), scene.renderedCore.size());

        // The Arcanist's Binding altar, built block for block as shown, with the offerings and the
        // grimoire JEI shows, raises the grimoire.
        StandInJei jei = StandInJei.load(new PelsaLorJeiPlugin());
        RitualRecipeDisplayVariant binding = jei.recipes(PelsaLorJeiPlugin.RITUAL_TYPE).stream()
                .filter(variant -> variant.id().equals(PelsaLor.id("grimoire_upgrade_arcanist"))).findFirst().orElseThrow();
        StandInLayoutBuilder shown = jei.show(PelsaLorJeiPlugin.RITUAL_TYPE, binding).layout();
        Scene preview = (Scene) RitualMultiblockPreview.createUi(binding.recipe()).getRootElement().getChildren().getFirst();
        TestWorld altar = new TestWorld();
        // Each preview block goes to the same offset from TestWorld.TABLE, so the real altar
        // matches the preview exactly.
        preview.world.getBlocks().forEach((pos, info) -> altar.level.setBlock(TestWorld.TABLE.offset(pos.getX(), pos.getY(), pos.getZ()), info.getBlockState(), 3));
        // Offering slots are chosen by their name prefix, and the first stack of each is laid
        // down. Copies are used so that placing them leaves the displayed stacks untouched.
        altar.offer(shown.slots.stream().filter(slot -> slot.name.startsWith("offering_")).map(slot -> slot.stacks.getFirst().copy()).toArray(ItemStack[]::new));
        altar.player.experienceLevel = 10;
        // The target slot's first stack is laid on the table, then the sneak-click is made with an
        // empty hand. The next line expects that to begin the rite.
        altar.startRite(shown.slot("target").stacks.getFirst().copy(), ItemStack.EMPTY);
        assertEquals("The rite begins: Arcanist's Binding", altar.lastMessage());
        // Waits a fixed 280 ticks, after which the rite is expected to have returned its item.
        altar.tick(280);
        // The raised item is taken to be the first entity in the level.
        ItemEntity raised = (ItemEntity) altar.level.entities().getFirst();
        assertEquals(GrimoireTier.ARCANIST, GrimoireKnowledge.tier(raised.getItem()));
    }
}
