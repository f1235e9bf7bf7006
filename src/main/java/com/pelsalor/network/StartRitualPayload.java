/*
 * Client-to-server request to start a ritual at the altar at a position. The position is its only
 * field, encoded with the block position codec. The server checks loading, reach and block entity
 * type before acting on it.
 */
package com.pelsalor.network;

import com.pelsalor.PelsaLor;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record StartRitualPayload(BlockPos pos) implements CustomPacketPayload {
	public static final Type<StartRitualPayload> TYPE = new Type<>(PelsaLor.id("start_ritual"));
	public static final StreamCodec<RegistryFriendlyByteBuf, StartRitualPayload> CODEC = StreamCodec.composite(
		BlockPos.STREAM_CODEC,
		StartRitualPayload::pos,
		StartRitualPayload::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
