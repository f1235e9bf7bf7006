/*
 * Turns the enchanting table into a ritual altar that holds one item and runs a timed rite on it.
 * A player inserts the item, or the server pulls one from a nearby dropped stack. tryStartRitual
 * then scans the surrounding structure, picks a recipe and checks levels and grimoire knowledge
 * before recording the active recipe, player and duration. The server tick advances the rite, and
 * completeRitual re-validates everything before consuming pedestal offerings, charging levels and
 * ejecting the result. State changes go through sync, which saves, sends a block update and pushes
 * an AltarSyncPayload that clients apply with applyServerSync.
 */
package com.pelsalor.blockentity;

import com.pelsalor.PelsaLor;
import com.pelsalor.config.Config;
import com.pelsalor.item.GrimoireKnowledge;
import com.pelsalor.network.AltarSyncPayload;
import com.pelsalor.registry.ModItems;
import com.pelsalor.ritual.AltarStructureScanner;
import com.pelsalor.ritual.BreakthroughRite;
import com.pelsalor.ritual.ItemRequirement;
import com.pelsalor.ritual.OfferingColorResolver;
import com.pelsalor.ritual.RitualController;
import com.pelsalor.ritual.RitualRecipe;
import com.pelsalor.ritual.RitualRecipeRegistry;
import com.pelsalor.ritual.StructureScan;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

public class RitualEnchantingTableBlockEntity extends EnchantingTableBlockEntity {
	/**
	 * Each server-side insertion takes one item from its source, so this normally holds a single
	 * item.
	 */
	private ItemStack storedItem = ItemStack.EMPTY;
	/**
	 * A non-null value is what marks a ritual as running; clearing it ends the ritual.
	 */
	private ResourceLocation activeRecipeId;
	/**
	 * The starting player is looked up again at completion, and if they are offline then, the rite
	 * is canceled.
	 */
	private UUID activePlayer;
	private int ritualTicks;
	private int ritualDuration;
	/**
	 * Counts down once per server tick, and while it is above zero the altar accepts nothing, so
	 * returned or ejected items are not pulled straight back.
	 */
	private int snapCooldownTicks;

	public RitualEnchantingTableBlockEntity(BlockPos pos, BlockState state) {
		super(pos, state);
	}

	/**
	 * Clients only animate the book, and all altar logic runs on the server. The cooldown is
	 * decremented before snapping, so a cooldown that expires this tick already lets an item be
	 * picked up.
	 */
	public static void tick(Level level, BlockPos pos, BlockState state, EnchantingTableBlockEntity table) {
		if (level.isClientSide) {
			EnchantingTableBlockEntity.bookAnimationTick(level, pos, state, table);
			return;
		}
		if (table instanceof RitualEnchantingTableBlockEntity altar) {
			altar.tickSnapCooldown();
			altar.snapNearbyItems();
			altar.tickRitual();
		}
	}

	public ItemStack getStoredItem() {
		return storedItem;
	}

	public boolean hasStoredItem() {
		return !storedItem.isEmpty();
	}

	public boolean isRitualActive() {
		return activeRecipeId != null;
	}

	public float progress(float partialTick) {
		// Returns 0 when idle or when the duration is not positive, which avoids dividing by zero.
		// partialTick smooths rendering between ticks, e.g. 50 of 100 ticks with partialTick 0.5
		// gives 0.505, and the result is capped at 1.
		if (!isRitualActive() || ritualDuration <= 0) return 0;
		return Math.min(1, (ritualTicks + partialTick) / ritualDuration);
	}

	public int getRitualDuration() {
		return ritualDuration;
	}

	public boolean canAccept(ItemStack stack) {
		// Refuses anything while a rite runs, while an item is already held or during the
		// cooldown. Otherwise it accepts grimoires, enchantable items, items that can store
		// enchantments and the listed book kinds.
		return !isRitualActive()
			&& storedItem.isEmpty()
			&& snapCooldownTicks <= 0
			&& !stack.isEmpty()
			&& (stack.is(ModItems.GRIMOIRE.get()) || stack.isEnchantable() || EnchantmentHelper.canStoreEnchantments(stack) || stack.is(Items.ENCHANTED_BOOK) || stack.is(Items.BOOK) || stack.is(Items.WRITABLE_BOOK));
	}

	public void insertFromPlayer(ItemStack stack, Player player) {
		if (!canAccept(stack)) return;
		// In creative mode a one-item copy is stored and the player's stack is left as is;
		// otherwise split removes one item from the held stack.
		storedItem = player.getAbilities().instabuild ? stack.copyWithCount(1) : stack.split(1);
		sync();
	}

	public void tryStartRitual(ServerPlayer player, ItemStack grimoire) {
		if (!(level instanceof ServerLevel serverLevel)) return;
		if (isRitualActive()) {
			player.displayClientMessage(Component.translatable("message.grimoire_rites.already_active"), true);
			return;
		}
		if (storedItem.isEmpty()) {
			player.displayClientMessage(Component.translatable("message.grimoire_rites.no_target"), true);
			return;
		}
		// Matching needs both the held item and a fresh scan of the structure around the altar.
		StructureScan scan = AltarStructureScanner.scan(serverLevel, worldPosition);
		Optional<RitualRecipe> match = findRitual(serverLevel, storedItem, scan);
		if (match.isEmpty()) {
			// The failure message is chosen in order. It reports no pillars when
			// scan.pillarsAtOrAbove(1) is zero, then a ritual-base problem when a recipe is
			// blocked by the base or a breakthrough is attempted, and otherwise no recipe at all.
			if (scan.pillarsAtOrAbove(1) == 0) {
				player.displayClientMessage(Component.translatable("message.grimoire_rites.no_pillars_at_distance"), true);
			} else if (RitualRecipeRegistry.hasRecipeBlockedByBase(storedItem, scan) || BreakthroughRite.isAttempt(storedItem, scan)) {
				player.displayClientMessage(Component.translatable("message.grimoire_rites.no_ritual_base"), true);
			} else {
				player.displayClientMessage(Component.translatable("message.grimoire_rites.no_recipe"), true);
			}
			failedFeedback(serverLevel);
			return;
		}

		RitualRecipe recipe = match.get();
		// Levels are only checked here; they are deducted at completion, after a second check.
		if (player.experienceLevel < recipe.xpCost()) {
			player.displayClientMessage(Component.translatable("message.grimoire_rites.not_enough_xp", recipe.xpCost()), true);
			failedFeedback(serverLevel);
			return;
		}
		if (!RitualController.canApply(serverLevel, storedItem, recipe, player)) {
			failedFeedback(serverLevel);
			return;
		}
		// When the held item is itself a grimoire, its knowledge is checked instead of the
		// grimoire the player passed in.
		ItemStack riteGrimoire = GrimoireKnowledge.isGrimoire(storedItem) ? storedItem : grimoire;
		Optional<Component> grimoireFailure = GrimoireKnowledge.useFailure(riteGrimoire, recipe);
		if (grimoireFailure.isPresent()) {
			player.displayClientMessage(grimoireFailure.get(), true);
			failedFeedback(serverLevel);
			return;
		}

		activeRecipeId = recipe.id();
		activePlayer = player.getUUID();
		ritualTicks = 0;
		// Scales the recipe duration by the config multiplier, rounds it and never goes below 20
		// ticks. For example 200 ticks at 0.5 gives 100, while 10 ticks at 0.5 gives 5 and is
		// raised to 20.
		ritualDuration = Math.max(20, (int) Math.round(recipe.durationTicks() * Config.ritualTimeMultiplier));
		serverLevel.playSound(null, worldPosition, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 0.9F, 0.65F);
		player.displayClientMessage(Component.translatable("message.grimoire_rites.started", recipe.name()), true);
		sync();
	}

	public void returnStoredItem(Player player) {
		if (level == null || storedItem.isEmpty() || isRitualActive()) return;
		ItemStack returned = storedItem.copy();
		storedItem = ItemStack.EMPTY;
		// addItem can take only part of the stack and leave the rest in returned; whatever is left
		// is dropped just above the table.
		if (!player.addItem(returned) || !returned.isEmpty()) {
			Containers.dropItemStack(level, worldPosition.getX() + 0.5D, worldPosition.getY() + 1.15D, worldPosition.getZ() + 0.5D, returned);
		}
		// The drop point lies inside the snapping box, so this 20-tick cooldown keeps the item
		// from being grabbed back at once.
		snapCooldownTicks = 20;
		sync();
	}

	public void dropStoredItem() {
		if (level == null || storedItem.isEmpty()) return;
		// Drops a copy of the held item at the block's center, then empties the slot.
		Containers.dropItemStack(level, worldPosition.getX() + 0.5D, worldPosition.getY() + 0.5D, worldPosition.getZ() + 0.5D, storedItem.copy());
		storedItem = ItemStack.EMPTY;
	}

	public int comparatorSignal() {
		// Active rites give 1 to 15 by progress, e.g. progress 0.5 gives 1 + 7 = 8. Idle gives 1
		// with an item held and 0 when empty.
		if (isRitualActive()) return 1 + Math.round(progress(0) * 14);
		return storedItem.isEmpty() ? 0 : 1;
	}

	/**
	 * Mirrors the server state carried by AltarSyncPayload on the client. When inactive, the
	 * recipe id is ignored and tick counts are zeroed, and since the player is not carried it is
	 * only ever cleared here.
	 */
	public void applyServerSync(ItemStack stack, boolean active, int progressTicks, int durationTicks, ResourceLocation recipeId) {
		storedItem = stack.isEmpty() ? ItemStack.EMPTY : stack.copy();
		activeRecipeId = active ? recipeId : null;
		ritualTicks = active ? progressTicks : 0;
		ritualDuration = active ? durationTicks : 0;
		if (!active) activePlayer = null;
	}

	private void snapNearbyItems() {
		if (level == null || snapCooldownTicks > 0 || !storedItem.isEmpty() || isRitualActive()) return;
		// Widens the block's box by 0.75 sideways and 1.25 up and down, then raises it by 0.75. It
		// spans from 0.5 below the block's base to 3 above it, and 0.75 past each side.
		AABB box = new AABB(worldPosition).inflate(0.75D, 1.25D, 0.75D).move(0, 0.75D, 0);
		for (ItemEntity entity : level.getEntitiesOfClass(ItemEntity.class, box, candidate -> candidate.isAlive() && canAccept(candidate.getItem()))) {
			ItemStack entityStack = entity.getItem();
			// Takes one item from the first acceptable entity and returns, so at most one item is
			// snapped per tick.
			storedItem = entityStack.split(1);
			// An emptied entity is removed; otherwise the shrunken stack is set back on the
			// entity.
			if (entityStack.isEmpty()) entity.discard(); else entity.setItem(entityStack);
			sync();
			return;
		}
	}

	private void tickRitual() {
		if (!(level instanceof ServerLevel serverLevel) || activeRecipeId == null) return;
		ritualTicks++;
		// Every 4 ticks the effects run on a fresh scan, so they follow the structure as it is
		// now. If the recipe no longer resolves, only the offering streams are skipped.
		if (ritualTicks % 4 == 0) {
			ritualFlowEffects(serverLevel);
			StructureScan scan = AltarStructureScanner.scan(serverLevel, worldPosition);
			activeRitual(serverLevel, scan).ifPresent(recipe -> offeringFlowEffects(serverLevel, recipe));
		}
		if (ritualTicks % 40 == 0) {
			// Every 40 ticks a page turn plays, its pitch rising with progress from 0.8 to 1.3,
			// and a sync keeps clients' progress in step.
			serverLevel.playSound(null, worldPosition, SoundEvents.BOOK_PAGE_TURN, SoundSource.BLOCKS, 0.55F, 0.8F + progress(0) * 0.5F);
			sync();
		}
		// The rite completes on the tick where ritualTicks reaches ritualDuration, e.g. tick 100
		// of a 100-tick rite.
		if (ritualTicks >= ritualDuration) completeRitual(serverLevel);
	}

	private void completeRitual(ServerLevel serverLevel) {
		// A null player cancels the rite without a message, since there is no one to tell.
		ServerPlayer player = activePlayer == null ? null : serverLevel.getServer().getPlayerList().getPlayer(activePlayer);
		StructureScan scan = AltarStructureScanner.scan(serverLevel, worldPosition);
		Optional<RitualRecipe> recipe = activeRitual(serverLevel, scan);
		// Everything checked at start is checked again, because the structure, offerings, item or
		// player's levels may have changed during the rite.
		if (player == null || recipe.isEmpty() || !recipe.get().matches(storedItem, scan) || player.experienceLevel < recipe.get().xpCost() || !RitualController.canApply(serverLevel, storedItem, recipe.get(), player)) {
			if (player != null && recipe.isPresent()) {
				player.displayClientMessage(Component.translatable("message.grimoire_rites.interrupted"), true);
			}
			cancelRitual();
			return;
		}
		List<RitualController.ConsumedOffering> consumedOfferings = new ArrayList<>();
		// Each offering taken is collected for the release effects. A false result cancels the
		// rite and leaves the stored item on the altar.
		if (!RitualController.consumeOfferings(recipe.get(), storedItem, scan, consumedOfferings::add)) {
			player.displayClientMessage(Component.translatable("message.grimoire_rites.offerings_changed"), true);
			cancelRitual();
			return;
		}
		consumedOfferings.forEach(consumed -> offeringReleaseEffects(serverLevel, consumed.pedestal().getBlockPos(), consumed.stack()));
		// Every scanned pedestal is told to sync, not only those that gave up an offering.
		scan.pedestals().forEach(pedestal -> pedestal.syncAfterRitual());
		// Levels are charged only after the offerings were consumed successfully.
		player.giveExperienceLevels(-recipe.get().xpCost());
		// The stored item is handed to apply and the slot is then cleared, so only the returned
		// stack leaves the altar.
		ItemStack result = RitualController.apply(serverLevel, player, storedItem, recipe.get());
		storedItem = ItemStack.EMPTY;
		// The result spawns inside the snapping box, so this longer 60-tick cooldown keeps the
		// altar from taking it back.
		snapCooldownTicks = 60;
		serverLevel.sendParticles(ParticleTypes.END_ROD, worldPosition.getX() + 0.5D, worldPosition.getY() + 1.6D, worldPosition.getZ() + 0.5D, 48, 0.45D, 0.55D, 0.45D, 0.08D);
		serverLevel.playSound(null, worldPosition, SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 0.9F, 0.75F);
		ejectResult(serverLevel, result);
		clearRitualState();
		sync();
	}

	private void ritualFlowEffects(ServerLevel serverLevel) {
		double altarX = worldPosition.getX() + 0.5D;
		double altarY = worldPosition.getY() + 1.42D;
		double altarZ = worldPosition.getZ() + 0.5D;
		serverLevel.sendParticles(ParticleTypes.ENCHANT, altarX, altarY - 0.07D, altarZ, 8, 0.35D, 0.35D, 0.35D, 0.06D);
		serverLevel.sendParticles(ParticleTypes.END_ROD, altarX, altarY, altarZ, 3, 0.18D, 0.12D, 0.18D, 0.02D);
	}

	private void offeringFlowEffects(ServerLevel serverLevel, RitualRecipe recipe) {
		StructureScan scan = AltarStructureScanner.scan(serverLevel, worldPosition);
		// Pairs each non-empty pedestal offering with the first still-unmatched requirement it
		// meets. A matched requirement is removed so two pedestals never draw on the same one, and
		// stream counts the streams drawn so each is offset in time.
		List<ItemRequirement> remaining = new ArrayList<>(recipe.matchedOfferings(storedItem, scan));
		int stream = 0;
		for (RitualPedestalBlockEntity pedestal : scan.pedestals()) {
			ItemStack offering = pedestal.getOffering();
			if (offering.isEmpty()) continue;
			for (int i = 0; i < remaining.size(); i++) {
				ItemRequirement requirement = remaining.get(i);
				if (!requirement.matches(offering)) continue;
				offeringFlowEffect(serverLevel, pedestal.getBlockPos(), offering, stream);
				remaining.remove(i);
				stream++;
				break;
			}
		}
	}

	private void offeringFlowEffect(ServerLevel serverLevel, BlockPos pedestalPos, ItemStack offering, int stream) {
		int color = OfferingColorResolver.dominantColor(offering);
		// Unpacks the 0xRRGGBB color into 0 to 1 channels, e.g. 0xFF8000 gives about 1.0, 0.502
		// and 0.0.
		DustParticleOptions dust = new DustParticleOptions(new Vector3f(((color >> 16) & 255) / 255.0F, ((color >> 8) & 255) / 255.0F, (color & 255) / 255.0F), 1.15F);
		double fromX = pedestalPos.getX() + 0.5D;
		double fromY = pedestalPos.getY() + 1.05D;
		double fromZ = pedestalPos.getZ() + 0.5D;
		double toX = worldPosition.getX() + 0.5D;
		double toY = worldPosition.getY() + 1.45D;
		double toZ = worldPosition.getZ() + 0.5D;
		// Gives the phase of a 64-tick loop, shifted 9 ticks per stream. With ritualTicks 40 and
		// stream 1 it is 49/64, about 0.766, and the three particles sit at t 0.766, 0.986 and
		// 0.206 along the path.
		double cycle = ((ritualTicks + stream * 9) % 64) / 64.0D;
		for (int i = 0; i < 3; i++) {
			double t = (cycle + i * 0.22D) % 1.0D;
			// Lifts the path by up to 0.35 blocks at its midpoint and by nothing at either end.
			double arc = Math.sin(t * Math.PI) * 0.35D;
			serverLevel.sendParticles(dust, lerp(fromX, toX, t), lerp(fromY, toY, t) + arc, lerp(fromZ, toZ, t), 3, 0.035D, 0.035D, 0.035D, 0.0D);
		}
		// This runs only on ticks that are multiples of 4, and stream*8 and 56 are multiples of 4
		// too. So each stream chimes once every 56 ticks, staggered by 8 ticks per stream.
		if ((ritualTicks + stream * 8) % 56 == 0) {
			serverLevel.playSound(null, pedestalPos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 0.18F, 1.45F);
		}
	}

	private void offeringReleaseEffects(ServerLevel serverLevel, BlockPos pedestalPos, ItemStack offering) {
		int color = OfferingColorResolver.dominantColor(offering);
		DustParticleOptions dust = new DustParticleOptions(new Vector3f(((color >> 16) & 255) / 255.0F, ((color >> 8) & 255) / 255.0F, (color & 255) / 255.0F), 1.0F);
		// Shows a burst at the pedestal and a smaller one at the altar, marking the offering as
		// spent.
		serverLevel.sendParticles(dust, pedestalPos.getX() + 0.5D, pedestalPos.getY() + 1.05D, pedestalPos.getZ() + 0.5D, 10, 0.16D, 0.12D, 0.16D, 0.0D);
		serverLevel.sendParticles(dust, worldPosition.getX() + 0.5D, worldPosition.getY() + 1.45D, worldPosition.getZ() + 0.5D, 6, 0.2D, 0.18D, 0.2D, 0.0D);
		serverLevel.playSound(null, pedestalPos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 0.25F, 1.65F);
	}

	private void ejectResult(ServerLevel serverLevel, ItemStack result) {
		if (result.isEmpty()) return;
		// Spawns a copy of the result above the table with the default pickup delay and a small
		// upward push.
		ItemEntity entity = new ItemEntity(serverLevel, worldPosition.getX() + 0.5D, worldPosition.getY() + 1.35D, worldPosition.getZ() + 0.5D, result.copy());
		entity.setDefaultPickUpDelay();
		entity.setDeltaMovement(0, 0.18D, 0);
		serverLevel.addFreshEntity(entity);
	}

	private void tickSnapCooldown() {
		if (snapCooldownTicks > 0) snapCooldownTicks--;
	}

	private Optional<RitualRecipe> findRitual(ServerLevel serverLevel, ItemStack targetStack, StructureScan scan) {
		// Registry recipes take priority; the breakthrough rite is tried only when none matches.
		return RitualRecipeRegistry.find(targetStack, scan).or(() -> BreakthroughRite.find(serverLevel, targetStack, scan));
	}

	private Optional<RitualRecipe> activeRitual(ServerLevel serverLevel, StructureScan scan) {
		if (activeRecipeId == null) return Optional.empty();
		Optional<RitualRecipe> recipe = RitualRecipeRegistry.byId(activeRecipeId);
		if (recipe.isPresent()) return recipe;
		// Ids not in the registry are treated as breakthrough rites, which are found again from
		// the current item and scan rather than stored.
		return BreakthroughRite.findMatchingId(serverLevel, storedItem, scan, activeRecipeId);
	}

	private static double lerp(double from, double to, double amount) {
		return from + (to - from) * amount;
	}

	/**
	 * Leaves the stored item on the altar, so the player can retry or take it back.
	 */
	private void cancelRitual() {
		if (level instanceof ServerLevel serverLevel) {
			failedFeedback(serverLevel);
		}
		clearRitualState();
		sync();
	}

	private void clearRitualState() {
		activeRecipeId = null;
		activePlayer = null;
		ritualTicks = 0;
		ritualDuration = 0;
	}

	private void failedFeedback(ServerLevel serverLevel) {
		serverLevel.sendParticles(ParticleTypes.SMOKE, worldPosition.getX() + 0.5D, worldPosition.getY() + 1.15D, worldPosition.getZ() + 0.5D, 16, 0.25D, 0.2D, 0.25D, 0.02D);
		serverLevel.playSound(null, worldPosition, SoundEvents.BOOK_PAGE_TURN, SoundSource.BLOCKS, 0.5F, 0.45F);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		// Ticks and duration are written only with an active recipe; on load, missing int keys
		// read as 0, which matches the idle state.
		if (!storedItem.isEmpty()) tag.put("StoredItem", storedItem.saveOptional(registries));
		if (activeRecipeId != null) {
			tag.putString("ActiveRecipe", activeRecipeId.toString());
			tag.putInt("RitualTicks", ritualTicks);
			tag.putInt("RitualDuration", ritualDuration);
		}
		if (activePlayer != null) tag.putUUID("ActivePlayer", activePlayer);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		storedItem = tag.contains("StoredItem") ? ItemStack.parseOptional(registries, tag.getCompound("StoredItem")) : ItemStack.EMPTY;
		activeRecipeId = tag.contains("ActiveRecipe") ? ResourceLocation.parse(tag.getString("ActiveRecipe")) : null;
		ritualTicks = tag.getInt("RitualTicks");
		ritualDuration = tag.getInt("RitualDuration");
		activePlayer = tag.hasUUID("ActivePlayer") ? tag.getUUID("ActivePlayer") : null;
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// Sends the full saved state to clients, so the stored item and rite progress show on
		// chunk load.
		return saveWithoutMetadata(registries);
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	private void sync() {
		// setChanged marks the data for saving, and the block update sends the vanilla data
		// packet.
		setChanged();
		if (level != null) {
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
			if (level instanceof ServerLevel serverLevel) {
				// The stored item is copied so the payload does not share the live stack. While
				// idle, a placeholder id is sent with the active flag false, and applyServerSync
				// ignores it.
				PacketDistributor.sendToPlayersTrackingChunk(serverLevel, new ChunkPos(worldPosition), new AltarSyncPayload(
					worldPosition,
					storedItem.copy(),
					isRitualActive(),
					ritualTicks,
					ritualDuration,
					activeRecipeId == null ? PelsaLor.id("none") : activeRecipeId
				));
			}
		}
	}
}
