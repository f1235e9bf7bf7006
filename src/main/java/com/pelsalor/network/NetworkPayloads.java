/*
 * Registers four custom payloads with NeoForge under protocol version "1": one client-to-server
 * request and three server-to-client packets. Altar and pedestal sync packets are forwarded to the
 * client bridge. The start-ritual handler runs only when the context player is a ServerPlayer.
 */
package com.pelsalor.network;

import com.pelsalor.client.ClientBridge;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NetworkPayloads {
	private NetworkPayloads() {
	}

	public static void register(RegisterPayloadHandlersEvent event) {
		// Both sides must register the same version string for these payloads to be accepted.
		PayloadRegistrar registrar = event.registrar("1");

		registrar.playToServer(
			StartRitualPayload.TYPE,
			StartRitualPayload.CODEC,
			(payload, context) -> {
				// The pattern check also binds the ServerPlayer that the handler needs for level
				// and reach checks.
				if (context.player() instanceof ServerPlayer player) {
					NetworkHandlers.handleStartRitual(payload, player);
				}
			}
		);

		registrar.playToClient(
			AltarSyncPayload.TYPE,
			AltarSyncPayload.CODEC,
			(payload, context) -> ClientBridge.handleAltarSync(payload)
		);

		registrar.playToClient(
			PedestalSyncPayload.TYPE,
			PedestalSyncPayload.CODEC,
			(payload, context) -> ClientBridge.handlePedestalSync(payload)
		);

		registrar.playToClient(
			RitualParticlesPayload.TYPE,
			RitualParticlesPayload.CODEC,
			(payload, context) -> {
			}
		);
	}
}
