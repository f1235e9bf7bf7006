/*
 * Server-to-client packet giving the item on the pedestal at a position. The optional stack codec
 * lets an empty stack be sent to clear it. The position is encoded first, then the stack, and
 * decoding goes through the record constructor.
 */
package com.pelsalor.network;

import com.pelsalor.PelsaLor;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;

public record PedestalSyncPayload(BlockPos pos, ItemStack stack) implements CustomPacketPayload {
	public static final Type<PedestalSyncPayload> TYPE = new Type<>(PelsaLor.id("pedestal_sync"));
	public static final StreamCodec<RegistryFriendlyByteBuf, PedestalSyncPayload> CODEC = StreamCodec.composite(
		BlockPos.STREAM_CODEC,
		PedestalSyncPayload::pos,
		ItemStack.OPTIONAL_STREAM_CODEC,
		PedestalSyncPayload::stack,
		PedestalSyncPayload::new
	);

	/**
	 * The returned TYPE is the one registered in NetworkPayloads, which links this record to its
	 * codec and handler.
	 */
	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
