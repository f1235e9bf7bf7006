/*
 * Holds the stack laid on one ritual pedestal, saves it in the block's NBT and mirrors it to
 * clients. The pedestal block calls setOffering, returnOffering and dropOffering, and rituals call
 * consumeMatching on each pedestal before syncAfterRitual. setOffering, returnOffering and
 * syncAfterRitual go through sync. sync marks the entity changed and sends a block update. On a
 * server it also sends a PedestalSyncPayload, carrying a copy of the stack, to players tracking
 * the chunk. The client side stores that payload through applyServerSync. dropOffering and
 * consumeMatching do not sync by themselves.
 */
package com.pelsalor.blockentity;

import com.pelsalor.network.PedestalSyncPayload;
import com.pelsalor.registry.ModBlockEntityTypes;
import com.pelsalor.ritual.ItemRequirement;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The offering on a ritual pedestal. Rituals read it through AltarStructureScanner and take from
 * it with consumeMatching.
 */
public class RitualPedestalBlockEntity extends BlockEntity {
	/**
	 * Starts as ItemStack.EMPTY rather than null, so hasOffering and saveAdditional can test
	 * isEmpty on it directly.
	 */
	private ItemStack offering = ItemStack.EMPTY;

	public RitualPedestalBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntityTypes.RITUAL_PEDESTAL.get(), pos, state);
	}

	public ItemStack getOffering() {
		return offering;
	}

	public boolean hasOffering() {
		return !offering.isEmpty();
	}

	/**
	 * The stack is stored as given, not copied. The pedestal block passes a stack split off in
	 * full from the player's hand, so the pedestal becomes its only holder.
	 */
	public void setOffering(ItemStack stack) {
		offering = stack;
		sync();
	}

	/**
	 * Whatever the inventory does not take is dropped above the pedestal.
	 */
	public void returnOffering(Player player) {
		// The slot is cleared before the stack goes to the player, so the pedestal reads as empty
		// whatever the inventory does with it.
		ItemStack returned = offering;
		offering = ItemStack.EMPTY;
		// addItem may take only part of the stack and shrinks it by what it took. A false result
		// or any leftover is dropped one block above the pedestal's centre. For example, 64 items
		// with room for 40 leave 24 on the ground.
		if ((!player.addItem(returned) || !returned.isEmpty()) && level != null) {
			Containers.dropItemStack(level, worldPosition.getX() + 0.5D, worldPosition.getY() + 1.0D, worldPosition.getZ() + 0.5D, returned);
		}
		sync();
	}

	public void dropOffering() {
		// Does nothing without a level or with an empty slot. It does not sync, since onRemove
		// calls it while the block itself is going away.
		if (level == null || offering.isEmpty()) return;
		Containers.dropItemStack(level, worldPosition.getX() + 0.5D, worldPosition.getY() + 0.5D, worldPosition.getZ() + 0.5D, offering);
		offering = ItemStack.EMPTY;
	}

	/**
	 * Takes the requirement's count when the offering matches it. Clients hear of the change
	 * through syncAfterRitual, once every pedestal of the ritual is done.
	 */
	public boolean consumeMatching(ItemRequirement requirement) {
		// The requirement's matches decides whether the offering qualifies. For example, 5 flint
		// against a requirement of 2 leaves 3 here.
		if (!requirement.matches(offering)) return false;
		offering.shrink(requirement.count());
		// A stack shrunk to zero is swapped for the shared EMPTY instance, so hasOffering and the
		// save check see it as empty.
		if (offering.isEmpty()) offering = ItemStack.EMPTY;
		setChanged();
		return true;
	}

	public void syncAfterRitual() {
		sync();
	}

	/**
	 * Client side: mirrors the server payload.
	 */
	public void applyServerSync(ItemStack stack) {
		// Copied so the client's entity does not share the payload's stack object. An empty
		// payload maps to EMPTY.
		offering = stack.isEmpty() ? ItemStack.EMPTY : stack.copy();
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		// An empty offering writes no key, and loadAdditional reads a missing key as EMPTY, so the
		// pair round-trips both states.
		if (!offering.isEmpty()) tag.put("Offering", offering.saveOptional(registries));
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		offering = tag.contains("Offering") ? ItemStack.parseOptional(registries, tag.getCompound("Offering")) : ItemStack.EMPTY;
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// The update tag carries the full saved data, offering included, so a client loading the
		// chunk sees what lies on the pedestal.
		return saveWithoutMetadata(registries);
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	private void sync() {
		setChanged();
		if (level != null) {
			// The block update makes the level send getUpdatePacket's data packet. The custom
			// payload below carries the stack itself to tracking players.
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
			if (level instanceof ServerLevel serverLevel) {
				PacketDistributor.sendToPlayersTrackingChunk(serverLevel, new ChunkPos(worldPosition), new PedestalSyncPayload(worldPosition, offering.copy()));
			}
		}
	}
}
