/*
 * Sets up the mod by loading configuration, then registering blocks, items, block entity types,
 * creative tab contents and network payloads on the mod bus. It then registers itself and three
 * handler objects on the game event bus. Its own handlers add the ritual recipe reload listener.
 * When the config switch is on, they also take over right-clicks on enchanting tables so those
 * clicks run ritual interactions instead of opening the vanilla menu.
 */
package com.pelsalor;

import com.pelsalor.command.PelsaLorCommands;
import com.pelsalor.config.Config;
import com.pelsalor.enchantment.NaturalEnchantmentEvents;
import com.pelsalor.network.NetworkPayloads;
import com.pelsalor.registry.CreativeTabEvents;
import com.pelsalor.registry.ModBlockEntityTypes;
import com.pelsalor.registry.ModBlocks;
import com.pelsalor.registry.ModItems;
import com.pelsalor.ritual.EnchantingTableRituals;
import com.pelsalor.ritual.MagicFireRiteEvents;
import com.pelsalor.ritual.RitualRecipeReloadListener;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@Mod(PelsaLor.MOD_ID)
public final class PelsaLor {
	public static final String MOD_ID = "grimoire_rites";
	public static final String MOD_NAME = "Grimoire Rites";

	public PelsaLor(IEventBus modBus) {
		// Config is read from the game's config directory before anything is registered, so its
		// values are in place when handlers later consult them.
		Config.load(FMLPaths.CONFIGDIR.get());

		ModBlocks.register(modBus);
		ModItems.register(modBus);
		ModBlockEntityTypes.register(modBus);
		modBus.addListener(CreativeTabEvents::addContents);
		modBus.addListener(NetworkPayloads::register);

		NeoForge.EVENT_BUS.register(this);
		NeoForge.EVENT_BUS.register(new PelsaLorCommands());
		NeoForge.EVENT_BUS.register(new MagicFireRiteEvents());
		NeoForge.EVENT_BUS.register(new NaturalEnchantmentEvents());
	}

	/**
	 * Builds an identifier in this mod's namespace, e.g. id("none") gives grimoire_rites:none.
	 */
	public static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
	}

	@SubscribeEvent
	public void addReloadListeners(AddReloadListenerEvent event) {
		event.addListener(new RitualRecipeReloadListener());
	}

	@SubscribeEvent
	public void disableVanillaEnchanting(PlayerInteractEvent.RightClickBlock event) {
		// With the switch off the event passes through untouched, so vanilla enchanting works as
		// usual.
		if (!Config.replaceVanillaEnchantingTable) return;
		// Compares against the single enchanting table block, so only that exact block is taken
		// over.
		if (event.getLevel().getBlockState(event.getPos()).getBlock() != Blocks.ENCHANTING_TABLE) return;
		// Canceling stops the vanilla interaction, and the ritual interaction's result is what the
		// game reports for the click.
		event.setCancellationResult(EnchantingTableRituals.interact(event.getLevel(), event.getPos(), event.getEntity(), event.getHand()));
		event.setCanceled(true);
	}
}
