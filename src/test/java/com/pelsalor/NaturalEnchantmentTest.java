/*
 * Checks Config.limitNaturalEnchantmentsToFirstLevel. With it on, villager trades, non-player mob
 * drops and directly built merchant offers are cut to level 1. The anvil keeps equal levels
 * instead of raising them and refuses two enchanted books, while a grimoire still combines upward.
 * With it off, trades, drops and anvil merges keep vanilla levels. The AfterEach puts the shared
 * static setting back to true.
 */
package com.pelsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsalor.config.Config;
import com.pelsalor.registry.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NaturalEnchantmentTest {
    private final TestWorld world = new TestWorld();
    /**
     * An anonymous LivingEntity serves as a non-player mob for drop events.
     */
    private final LivingEntity mob = new LivingEntity(world.level) { };

    @AfterEach
    void restoreSetting() {
        Config.limitNaturalEnchantmentsToFirstLevel = true;
    }

    /**
     * A Sharpness 3 book for 20 emeralds, rebuilt fresh on each call so no test sees another's
     * changes.
     */
    private static MerchantOffer sharpnessBookOffer() {
        return new MerchantOffer(new ItemCost(Items.EMERALD, 20), Optional.empty(),
                TestWorld.enchanted(new ItemStack(Items.ENCHANTED_BOOK), Enchantments.SHARPNESS, 3), 0, 12, 5, 0.2F, 0);
    }

    private static List<VillagerTrades.ItemListing> tradesAfterEvent(List<VillagerTrades.ItemListing> listings) {
        // The event gets a mutable copy as the level-1 list. Returning what handlers left there
        // shows whether listings were wrapped or replaced.
        Map<Integer, List<VillagerTrades.ItemListing>> trades = new HashMap<>(Map.of(1, new ArrayList<>(listings)));
        return NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades)).getTrades().get(1);
    }

    private AnvilMenu anvil(ItemStack left, ItemStack right) {
        // getResult and getCost reflect what the menu computed from the two inputs.
        AnvilMenu anvil = new AnvilMenu(world.player);
        anvil.setInputs(left, right);
        return anvil;
    }

    @Test
    void tradesDropsAndOffersAreCappedAtLevelOne() {
        RandomSource random = RandomSource.create(1);
        VillagerTrades.ItemListing original = (trader, r) -> sharpnessBookOffer();
        List<VillagerTrades.ItemListing> listings = tradesAfterEvent(List.of(original, (trader, r) -> null));
        // The original listing is replaced by a new one whose book comes out at Sharpness 1. A
        // listing that returns null still returns null after wrapping.
        assertNotSame(original, listings.get(0));
        assertEquals(1, TestWorld.level(listings.get(0).getOffer(world.player, random).getResult(), Enchantments.SHARPNESS));
        assertNull(listings.get(1).getOffer(world.player, random));
        // Posting the already-capped list again returns the same listing, so a listing is not
        // wrapped twice.
        assertSame(listings.get(0), tradesAfterEvent(listings).get(0));

        ItemEntity sword = new ItemEntity(world.level, 0, 64, 0, TestWorld.enchanted(TestWorld.enchanted(new ItemStack(Items.IRON_SWORD), Enchantments.SHARPNESS, 3), Enchantments.UNBREAKING, 2));
        ItemEntity book = new ItemEntity(world.level, 0, 64, 0, TestWorld.enchanted(new ItemStack(Items.ENCHANTED_BOOK), Enchantments.PROTECTION, 4));
        // Every enchantment on every mob drop is capped: the sword's Sharpness 3 and Unbreaking 2
        // and the book's Protection 4 all become 1.
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(mob, List.of(sword, book)));
        assertEquals(1, TestWorld.level(sword.getItem(), Enchantments.SHARPNESS));
        assertEquals(1, TestWorld.level(sword.getItem(), Enchantments.UNBREAKING));
        assertEquals(1, TestWorld.level(book.getItem(), Enchantments.PROTECTION));
        ItemEntity playersSword = new ItemEntity(world.level, 0, 64, 0, TestWorld.enchanted(new ItemStack(Items.IRON_SWORD), Enchantments.SHARPNESS, 3));
        // Drops from a player keep Sharpness 3.
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(world.player, List.of(playersSword)));
        assertEquals(3, TestWorld.level(playersSword.getItem(), Enchantments.SHARPNESS));

        // A MerchantOffer built directly, outside any trade event, also yields level 1 from both
        // getResult and assemble.
        assertEquals(1, TestWorld.level(sharpnessBookOffer().getResult(), Enchantments.SHARPNESS));
        assertEquals(1, TestWorld.level(sharpnessBookOffer().assemble(), Enchantments.SHARPNESS));
    }

    @Test
    void theAnvilKeepsInputLevelsRefusesTwoBooksAndSparesGrimoires() {
        // Two Sharpness 2 swords give Sharpness 2, where the setting-off case below gives 3.
        ItemStack result = anvil(TestWorld.enchanted(new ItemStack(Items.DIAMOND_SWORD), Enchantments.SHARPNESS, 2),
                TestWorld.enchanted(new ItemStack(Items.DIAMOND_SWORD), Enchantments.SHARPNESS, 2)).getResult();
        assertEquals(2, TestWorld.level(result, Enchantments.SHARPNESS));

        // Two enchanted books give an empty result at cost 0.
        AnvilMenu books = anvil(TestWorld.enchanted(new ItemStack(Items.ENCHANTED_BOOK), Enchantments.SHARPNESS, 2),
                TestWorld.enchanted(new ItemStack(Items.ENCHANTED_BOOK), Enchantments.SHARPNESS, 2));
        assertTrue(books.getResult().isEmpty());
        assertEquals(0, books.getCost());

        // With instabuild set, a grimoire with Sharpness 2 plus a Sharpness 2 book reaches
        // Sharpness 3, so grimoires are exempt from the keep-level rule.
        world.player.getAbilities().instabuild = true;
        ItemStack grimoire = anvil(TestWorld.enchanted(new ItemStack(ModItems.GRIMOIRE.get()), Enchantments.SHARPNESS, 2),
                TestWorld.enchanted(new ItemStack(Items.ENCHANTED_BOOK), Enchantments.SHARPNESS, 2)).getResult();
        assertEquals(3, TestWorld.level(grimoire, Enchantments.SHARPNESS));
    }

    @Test
    void withTheSettingOffVanillaResultsStand() {
        Config.limitNaturalEnchantmentsToFirstLevel = false;
        RandomSource random = RandomSource.create(1);
        VillagerTrades.ItemListing listing = (trader, r) -> sharpnessBookOffer();
        // With the setting off, the listing comes back as the very same object and its book keeps
        // Sharpness 3.
        assertSame(listing, tradesAfterEvent(List.of(listing)).get(0));
        assertEquals(3, TestWorld.level(listing.getOffer(world.player, random).assemble(), Enchantments.SHARPNESS));

        ItemEntity sword = new ItemEntity(world.level, 0, 64, 0, TestWorld.enchanted(new ItemStack(Items.IRON_SWORD), Enchantments.SHARPNESS, 3));
        // The mob's drop keeps Sharpness 3.
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(mob, List.of(sword)));
        assertEquals(3, TestWorld.level(sword.getItem(), Enchantments.SHARPNESS));

        // The anvil raises two Sharpness 2 swords to 3, and two enchanted books still give an
        // empty result with the setting off.
        ItemStack result = anvil(TestWorld.enchanted(new ItemStack(Items.DIAMOND_SWORD), Enchantments.SHARPNESS, 2),
                TestWorld.enchanted(new ItemStack(Items.DIAMOND_SWORD), Enchantments.SHARPNESS, 2)).getResult();
        assertEquals(3, TestWorld.level(result, Enchantments.SHARPNESS));
        assertTrue(anvil(TestWorld.enchanted(new ItemStack(Items.ENCHANTED_BOOK), Enchantments.SHARPNESS, 2),
                TestWorld.enchanted(new ItemStack(Items.ENCHANTED_BOOK), Enchantments.SHARPNESS, 2)).getResult().isEmpty());
    }
}
