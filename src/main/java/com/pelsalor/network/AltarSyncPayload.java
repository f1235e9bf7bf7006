/*
 * Server-to-client packet carrying an altar's position, held item, whether a ritual is active, its
 * progress, duration and recipe id. The codec writes fields in the listed pairs' order and
 * rebuilds the record through its constructor. Reordering the record components therefore means
 * reordering the codec pairs to match.
 */
package com.pelsalor.network;

import com.pelsalor.PelsaLor;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record AltarSyncPayload(
	BlockPos pos,
	ItemStack stack,
	boolean active,
	int progress,
	int duration,
	ResourceLocation recipe
) implements CustomPacketPayload {
	public static final Type<AltarSyncPayload> TYPE = new Type<>(PelsaLor.id("altar_sync"));
	public static final StreamCodec<RegistryFriendlyByteBuf, AltarSyncPayload> CODEC = StreamCodec.composite(
		BlockPos.STREAM_CODEC,
		AltarSyncPayload::pos,
		ItemStack.OPTIONAL_STREAM_CODEC,
		AltarSyncPayload::stack,
		ByteBufCodecs.BOOL,
		AltarSyncPayload::active,
		ByteBufCodecs.VAR_INT,
		AltarSyncPayload::progress,
		ByteBufCodecs.VAR_INT,
		AltarSyncPayload::duration,
		ResourceLocation.STREAM_CODEC,
		AltarSyncPayload::recipe,
		AltarSyncPayload::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
