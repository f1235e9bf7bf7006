/*
 * Drives whole rites through TestWorld. Each test builds an altar, lays offerings on pedestals,
 * gives the table a target item and a grimoire, and ticks the world until the result is ejected as
 * an item entity. Each test then checks either the chat text sent for a refusal or what a finished
 * rite did to experience, offerings and enchantments. Tests that change Config statics restore
 * them in finally blocks, because those values are shared across tests.
 */
package com.pelsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.pelsalor.blockentity.RitualEnchantingTableBlockEntity;
import com.pelsalor.blockentity.RitualPedestalBlockEntity;
import com.pelsalor.config.Config;
import com.pelsalor.item.GrimoireKnowledge;
import com.pelsalor.item.GrimoireTier;
import com.pelsalor.registry.ModItems;
import com.pelsalor.ritual.RitualController;
import com.pelsalor.ritual.RitualRecipe;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class RiteTest {
    /**
     * JUnit makes a new instance for each test, so every test starts from a fresh world with no
     * altar or entities left over.
     */
    private final TestWorld world = new TestWorld();

    private RitualEnchantingTableBlockEntity table() {
        return (RitualEnchantingTableBlockEntity) world.level.getBlockEntity(TestWorld.TABLE);
    }

    /**
     * A finished rite drops its result as an item entity; this returns the first one found, or
     * EMPTY when none was dropped.
     */
    private ItemStack ejected() {
        return world.level.entities().stream().filter(ItemEntity.class::isInstance).map(entity -> ((ItemEntity) entity).getItem()).findFirst().orElse(ItemStack.EMPTY);
    }

    private RitualPedestalBlockEntity pedestal(int index) {
        return (RitualPedestalBlockEntity) world.level.getBlockEntity(world.pedestal(index));
    }

    /** The keen edge altar: novice floor, stone brick pillars, flint and iron on the pedestals. */
    private void keenEdgeAltar() {
        world.buildAltar(RitualRecipe.Tier.NOVICE, Blocks.STONE_BRICKS, 1);
        world.offer(new ItemStack(Items.FLINT), new ItemStack(Items.IRON_INGOT, 2));
        // Ten levels cover the keen edge cost of 3 and leave 7 once the rite is done.
        world.player.experienceLevel = 10;
    }

    @Test
    void aRiteStartsTicksAndEnchantsTheSword() {
        keenEdgeAltar();
        world.startRite(new ItemStack(Items.DIAMOND_SWORD), world.grimoire(GrimoireTier.NOVICE));
        assertEquals("The rite begins: Keen Edge", world.lastMessage());
        assertTrue(world.level.sounds.contains(SoundEvents.ENCHANTMENT_TABLE_USE));
        assertTrue(table().isRitualActive());

        // The rite lasts 100 ticks. After 99 it is still running and nothing has been charged. The
        // hundredth tick finishes it and takes 3 levels (10 to 7), the flint and one of the two
        // iron ingots.
        world.tick(99);
        assertTrue(table().isRitualActive());
        assertEquals(10, world.player.experienceLevel);
        world.tick(1);
        assertFalse(table().isRitualActive());
        assertFalse(table().hasStoredItem());
        assertEquals(7, world.player.experienceLevel);
        assertFalse(pedestal(0).hasOffering());
        assertEquals(1, pedestal(1).getOffering().getCount());
        ItemStack result = ejected();
        assertTrue(result.is(Items.DIAMOND_SWORD));
        assertEquals(1, TestWorld.level(result, Enchantments.SHARPNESS));
    }

    @Test
    void aPlainBookBecomesAnEnchantedBookInTheScaledMinimumTime() {
        keenEdgeAltar();
        // A multiplier of 0.1 would scale the 100-tick rite to 10 ticks, yet it still runs after
        // 19 and ends on the twentieth, so the scaled time has a floor of 20.
        Config.ritualTimeMultiplier = 0.1D;
        try {
            world.startRite(new ItemStack(Items.BOOK), world.grimoire(GrimoireTier.NOVICE));
            world.tick(19);
            assertTrue(table().isRitualActive());
            world.tick(1);
        } finally {
            // Restored even if an assertion fails, since later tests expect the normal duration.
            Config.ritualTimeMultiplier = 1.0D;
        }
        ItemStack result = ejected();
        // A plain book does not keep its item: it comes back as an enchanted book carrying the
        // rite's enchantment.
        assertTrue(result.is(Items.ENCHANTED_BOOK));
        assertEquals(1, TestWorld.level(result, Enchantments.SHARPNESS));
    }

    @Test
    void eachRefusalReachesThePlayerAsText() {
        ItemStack novice = world.grimoire(GrimoireTier.NOVICE);
        world.placeTable();
        world.hold(new ItemStack(Items.DIAMOND_SWORD));
        // The first click lays the sword down and the second hands it back, so the sneak-click
        // finds an empty table.
        world.click(TestWorld.TABLE);
        world.click(TestWorld.TABLE);
        world.sneakClick(world.player, novice);
        assertEquals("Place an item on the enchanting table first.", world.lastMessage());

        // Twenty ticks let the table's cooldown after a return run out, so the next item can go
        // down.
        world.tick(20);
        world.startRite(new ItemStack(Items.DIAMOND_SWORD), novice);
        assertEquals("No pillars stand at the right distance from the table.", world.lastMessage());
        assertTrue(world.level.particles.contains(ParticleTypes.SMOKE));
        assertTrue(world.level.sounds.contains(SoundEvents.BOOK_PAGE_TURN));

        // Stone placed at distance 4 on both sides of each axis counts as pillars but forms no
        // rite's base, so the refusal moves on to the base.
        for (int x : new int[]{4, -4}) {
            world.level.setBlock(TestWorld.TABLE.offset(x, 0, 0), Blocks.STONE.defaultBlockState(), 3);
            world.level.setBlock(TestWorld.TABLE.offset(0, 0, x), Blocks.STONE.defaultBlockState(), 3);
        }
        world.sneakClick(world.player, novice);
        assertEquals("The altar's base is not built for this rite.", world.lastMessage());

        // With every base built, only the offerings can be missing.
        world.buildAltar(RitualRecipe.Tier.FORBIDDEN, Blocks.STONE_BRICKS, 1);
        // Two iron ingots match no rite's list of offerings.
        world.offer(new ItemStack(Items.IRON_INGOT), new ItemStack(Items.IRON_INGOT));
        world.sneakClick(world.player, novice);
        assertEquals("No rite matches this altar, item and offerings.", world.lastMessage());

        // Clicking pedestal 0 takes its ingot back. With flint there the keen edge recipe matches,
        // and only its 3-level cost is left to fail at 2 levels.
        world.click(world.pedestal(0));
        world.offer(new ItemStack(Items.FLINT));
        world.player.experienceLevel = 2;
        world.sneakClick(world.player, novice);
        assertEquals("This rite needs 3 experience levels.", world.lastMessage());
        assertFalse(table().isRitualActive());
    }

    @Test
    void aBreakthroughAttemptWithoutTheForbiddenBaseIsRefusedForTheBase() {
        // The offerings, item and forbidden grimoire all fit the breakthrough rite; only the
        // novice base is wrong, and that is the refusal reported.
        world.buildAltar(RitualRecipe.Tier.NOVICE, Blocks.STONE_BRICKS, 3);
        world.offer(new ItemStack(Items.NETHER_STAR), new ItemStack(Items.NETHERITE_INGOT), new ItemStack(Items.DIAMOND),
                TestWorld.enchanted(new ItemStack(Items.ENCHANTED_BOOK), Enchantments.SHARPNESS, 5));
        world.player.experienceLevel = 45;
        world.startRite(TestWorld.enchanted(new ItemStack(Items.DIAMOND_SWORD), Enchantments.SHARPNESS, 5), world.grimoire(GrimoireTier.FORBIDDEN));
        assertEquals("The altar's base is not built for this rite.", world.lastMessage());
    }

    @Test
    void conflictAndAlreadyActiveRefusals() {
        keenEdgeAltar();
        ItemStack novice = world.grimoire(GrimoireTier.NOVICE);
        // Smite cannot sit alongside the sharpness that keen edge adds, so a sword already bearing
        // it is refused.
        world.startRite(TestWorld.enchanted(new ItemStack(Items.DIAMOND_SWORD), Enchantments.SMITE, 1), novice);
        assertEquals("That enchantment conflicts with one already on the item.", world.lastMessage());
        // Take the sword back and wait out the cooldown before placing a clean sword.
        world.click(TestWorld.TABLE);
        world.tick(20);

        world.startRite(new ItemStack(Items.DIAMOND_SWORD), novice);
        assertTrue(table().isRitualActive());
        // A second start on the same table while the first rite runs is refused.
        world.sneakClick(world.player, novice);
        assertEquals("A rite is already in progress here.", world.lastMessage());
    }

    @Test
    void tierRefusalsForRitesAndUpgrades() {
        world.buildAltar(RitualRecipe.Tier.SCRIBE, Blocks.NETHER_BRICKS, 2);
        // Candles go on the two x-axis pillar tops, one block above the height-2 pillars.
        world.level.setBlock(TestWorld.TABLE.offset(4, 2, 0), Blocks.CANDLE.defaultBlockState(), 3);
        world.level.setBlock(TestWorld.TABLE.offset(-4, 2, 0), Blocks.CANDLE.defaultBlockState(), 3);
        world.offer(new ItemStack(Items.ARROW), new ItemStack(Items.STRING), new ItemStack(Items.BLAZE_POWDER));
        world.player.experienceLevel = 30;
        // The bow rite matches but needs a scribe grimoire, so a novice one is refused.
        world.startRite(new ItemStack(Items.BOW), world.grimoire(GrimoireTier.NOVICE));
        assertEquals("This rite needs a Grimoire of the Scribe tier.", world.lastMessage());
        world.click(TestWorld.TABLE);
        world.tick(20);

        // Empty all three pedestals and rebuild with bookshelf pillars for the scribe upgrade,
        // whose offerings are paper and ink.
        for (int i = 0; i < 3; i++) world.click(world.pedestal(i));
        world.buildAltar(RitualRecipe.Tier.SCRIBE, Blocks.BOOKSHELF, 1);
        world.offer(new ItemStack(Items.PAPER), new ItemStack(Items.INK_SAC));
        // The target here is already a scribe grimoire, which this upgrade does not accept.
        world.startRite(world.grimoire(GrimoireTier.SCRIBE), world.grimoire(GrimoireTier.NOVICE));
        assertEquals("Only a Grimoire of the Novice tier can be raised by this rite.", world.lastMessage());
    }

    @Test
    void anUpgradeKeepsTheFirstOwnerAndTheAwakeningMakesANoviceGrimoire() {
        world.buildAltar(RitualRecipe.Tier.SCRIBE, Blocks.BOOKSHELF, 1);
        world.offer(new ItemStack(Items.PAPER), new ItemStack(Items.INK_SAC));
        // Steve runs the upgrade on a grimoire made by world.grimoire. The raised grimoire still
        // names Alex, not Steve, so an upgrade keeps the owner it already had.
        ServerPlayer steve = new ServerPlayer(world.level, "Steve", 1.5D, 64.0D, 1.5D);
        steve.experienceLevel = 10;
        world.sneakClick(steve, world.grimoire(GrimoireTier.NOVICE));
        world.sneakClick(steve, ItemStack.EMPTY);
        world.tick(160);
        ItemStack raised = ejected();
        assertEquals(GrimoireTier.SCRIBE, GrimoireKnowledge.tier(raised));
        assertEquals("Alex", GrimoireKnowledge.ownerName(raised).orElseThrow());
        // The ejected grimoire is removed so that ejected() finds the next result.
        world.level.entities().getFirst().discard();

        world.offer(new ItemStack(Items.AMETHYST_SHARD), new ItemStack(Items.LAPIS_LAZULI));
        world.tick(60);
        // The awakening rite takes a writable book as its target and is started with the raised
        // grimoire; it yields a new novice grimoire owned by Steve.
        world.sneakClick(steve, new ItemStack(Items.WRITABLE_BOOK));
        world.sneakClick(steve, raised);
        world.tick(100);
        ItemStack awakened = ejected();
        assertTrue(awakened.is(ModItems.GRIMOIRE.get()));
        assertEquals(GrimoireTier.NOVICE, GrimoireKnowledge.tier(awakened));
        assertEquals("Steve", GrimoireKnowledge.ownerName(awakened).orElseThrow());

        // A rite that makes an item puts its enchantments on that item.
        RitualRecipe bound = RitualRecipe.fromJson(PelsaLor.id("bound"), JsonParser.parseString("""
                {"name": "Bound", "tier": "novice", "target": {"value": "book_and_quill"}, "enchantments": [{"id": "minecraft:unbreaking", "level": 1}],
                 "pillars": {"min_height": 1}, "offerings": [], "xp_cost": 1, "duration_ticks": 100, "result_item": "grimoire_rites:grimoire"}""").getAsJsonObject());
        // apply is called directly, outside any ticking rite, and returns the recipe's result item
        // carrying the recipe's unbreaking.
        ItemStack boundGrimoire = RitualController.apply(world.level, steve, new ItemStack(Items.WRITABLE_BOOK), bound);
        assertTrue(boundGrimoire.is(ModItems.GRIMOIRE.get()));
        assertEquals(1, TestWorld.level(boundGrimoire, Enchantments.UNBREAKING));
    }

    @Test
    void theBookRouteAndTheProgressionRouteRaiseFireAspect() {
        world.buildAltar(RitualRecipe.Tier.SCRIBE, Blocks.NETHER_BRICKS, 2);
        world.player.experienceLevel = 30;
        world.offer(new ItemStack(Items.BLAZE_POWDER), new ItemStack(Items.FIRE_CHARGE), TestWorld.enchanted(new ItemStack(Items.ENCHANTED_BOOK), Enchantments.FIRE_ASPECT, 1));
        world.startRite(new ItemStack(Items.DIAMOND_SWORD), world.grimoire(GrimoireTier.SCRIBE));
        world.tick(200);
        assertEquals(2, TestWorld.level(ejected(), Enchantments.FIRE_ASPECT));
        assertFalse(pedestal(2).hasOffering());
        world.level.entities().getFirst().discard();

        world.offer(new ItemStack(Items.BLAZE_POWDER), new ItemStack(Items.FIRE_CHARGE), new ItemStack(Items.MAGMA_CREAM));
        world.tick(60);
        world.startRite(TestWorld.enchanted(new ItemStack(Items.DIAMOND_SWORD), Enchantments.FIRE_ASPECT, 1), world.grimoire(GrimoireTier.SCRIBE));
        world.tick(200);
        assertEquals(2, TestWorld.level(ejected(), Enchantments.FIRE_ASPECT));
        assertFalse(pedestal(2).hasOffering());
    }

    @Test
    void theBreakthroughRiteTakesSharpnessPastItsMax() {
        world.buildAltar(RitualRecipe.Tier.FORBIDDEN, Blocks.STONE_BRICKS, 3);
        world.player.experienceLevel = 45;
        world.offer(new ItemStack(Items.NETHER_STAR), new ItemStack(Items.NETHERITE_INGOT), new ItemStack(Items.DIAMOND),
                TestWorld.enchanted(new ItemStack(Items.ENCHANTED_BOOK), Enchantments.SHARPNESS, 5));
        world.startRite(TestWorld.enchanted(new ItemStack(Items.DIAMOND_SWORD), Enchantments.SHARPNESS, 5), world.grimoire(GrimoireTier.FORBIDDEN));
        assertEquals("The rite begins: Breakthrough Rite: Sharpness V -> VI", world.lastMessage());
        // After 700 ticks the rite is done. It costs 40 levels (45 down to 5) and takes sharpness
        // from 5 to 6, past its normal maximum.
        world.tick(700);
        assertEquals(6, TestWorld.level(ejected(), Enchantments.SHARPNESS));
        assertEquals(5, world.player.experienceLevel);
    }

    @Test
    void aMissingOfferingOrAnOfflinePlayerInterruptsTheRite() {
        keenEdgeAltar();
        world.startRite(new ItemStack(Items.DIAMOND_SWORD), world.grimoire(GrimoireTier.NOVICE));
        // With an empty hand the click takes pedestal 0's flint, so the running rite loses an
        // offering.
        world.hold(ItemStack.EMPTY);
        world.click(world.pedestal(0));
        world.tick(100);
        assertEquals("The rite was interrupted.", world.lastMessage());
        assertFalse(table().isRitualActive());
        assertTrue(table().getStoredItem().is(Items.DIAMOND_SWORD));
        // Nothing is charged on interruption: levels stay at 10, both iron ingots remain and the
        // sword stays on the table.
        assertEquals(10, world.player.experienceLevel);
        assertEquals(2, pedestal(1).getOffering().getCount());

        // The flint goes back from the player's hand, and the rite restarts on the sword that is
        // still stored.
        world.offer(world.player.getMainHandItem());
        world.sneakClick(world.player, world.grimoire(GrimoireTier.NOVICE));
        assertTrue(table().isRitualActive());
        // Removing the player from the server's list counts as the starter going offline; the rite
        // stops with both offerings intact.
        world.server.getPlayerList().remove(world.player);
        world.tick(100);
        assertFalse(table().isRitualActive());
        assertTrue(table().getStoredItem().is(Items.DIAMOND_SWORD));
        assertEquals(List.of(1, 2), List.of(pedestal(0).getOffering().getCount(), pedestal(1).getOffering().getCount()));
    }
}
