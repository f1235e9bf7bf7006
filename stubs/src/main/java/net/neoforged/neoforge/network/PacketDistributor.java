// Stand-in for NeoForge's PacketDistributor: sends a payload to the players of a level (all of
// them track every chunk here), and from a client player to the server.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayersTrackingChunk(ServerLevel level, ChunkPos chunk, CustomPacketPayload payload, CustomPacketPayload... others) {
        for (ServerPlayer player : level.players()) {
            sendToPlayer(player, payload);
            for (CustomPacketPayload other : others) sendToPlayer(player, other);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        player.payloadsReceived.add(payload);
        NetworkRegistry.deliver(payload, true, player);
    }

    /** The stand-in's client connection: the payload arrives at the server from the given player. */
    public static void sendToServer(ServerPlayer sender, CustomPacketPayload payload) {
        NetworkRegistry.deliver(payload, false, sender);
    }
}
