/*
 * Server-to-client packet naming an altar position and an integer phase. It is encoded as a block
 * position followed by a variable-length int and decoded back through the record constructor.
 */
package com.pelsalor.network;

import com.pelsalor.PelsaLor;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record RitualParticlesPayload(BlockPos altarPos, int phase) implements CustomPacketPayload {
	public static final Type<RitualParticlesPayload> TYPE = new Type<>(PelsaLor.id("ritual_particles"));
	public static final StreamCodec<RegistryFriendlyByteBuf, RitualParticlesPayload> CODEC = StreamCodec.composite(
		BlockPos.STREAM_CODEC,
		RitualParticlesPayload::altarPos,
		ByteBufCodecs.VAR_INT,
		RitualParticlesPayload::phase,
		RitualParticlesPayload::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
