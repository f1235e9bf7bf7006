/*
 * Event handlers that cap enchantments at level 1 on villager trade results and on drops from
 * non-player entities when the first-level limit is enabled, delegating the level change to
 * NaturalEnchantmentLimiter. Trades are capped lazily: each listing is wrapped so the cap runs
 * whenever an offer is generated.
 */
package com.pelsalor.enchantment;

import com.pelsalor.config.Config;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

public final class NaturalEnchantmentEvents {
    @SubscribeEvent
    public void capGeneratedVillagerTrades(VillagerTradesEvent event) {
        if (!Config.limitNaturalEnchantmentsToFirstLevel) {
            return;
        }

        // The config flag is checked only when trades are registered; listings already wrapped
        // keep capping offers even if the flag changes later.
        for (List<VillagerTrades.ItemListing> listings : event.getTrades().values()) {
            listings.replaceAll(this::wrapListing);
        }
    }

    @SubscribeEvent
    public void capLivingDrops(LivingDropsEvent event) {
        // A player's drops are their own gear, not generated loot, so they keep their levels.
        if (!Config.limitNaturalEnchantmentsToFirstLevel || event.getEntity() instanceof Player) {
            return;
        }

        // Each drop's stack is capped in place, and the returned changed flag is not needed here.
        event.getDrops().forEach(drop -> NaturalEnchantmentLimiter.capToFirstLevel(drop.getItem()));
    }

    private VillagerTrades.ItemListing wrapListing(VillagerTrades.ItemListing listing) {
        // Skipping listings that are already wrapped keeps the cap from stacking when the trades
        // event is handled more than once.
        if (listing instanceof FirstLevelTradeListing) {
            return listing;
        }
        return new FirstLevelTradeListing(listing);
    }

    private record FirstLevelTradeListing(VillagerTrades.ItemListing delegate) implements VillagerTrades.ItemListing {
        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            MerchantOffer offer = delegate.getOffer(trader, random);
            if (offer == null) {
                return null;
            }
            return NaturalEnchantmentLimiter.cappedOffer(offer);
        }
    }
}
