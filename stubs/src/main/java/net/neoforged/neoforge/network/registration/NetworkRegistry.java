// Stand-in for NeoForge's NetworkRegistry: delivers a payload the way the connection would, by
// encoding it with its registered codec, decoding it on the other side and running the handler.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new HashMap<>();

    private NetworkRegistry() {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                         IPayloadHandler<T> handler, boolean toClient) {
        PAYLOADS.put(type.id(), new Registration<>(codec, handler, toClient));
    }

    public static Set<ResourceLocation> registeredIds() { return Set.copyOf(PAYLOADS.keySet()); }

    /** The payload after its codec's round trip, or an exception for an unregistered type. */
    public static <T extends CustomPacketPayload> T roundTrip(T payload) {
        return registration(payload).roundTrip(payload);
    }

    /** Delivers a payload in its registered direction; player is the sender or the receiver. */
    public static <T extends CustomPacketPayload> void deliver(T payload, boolean toClient, Player player) {
        Registration<T> registration = registration(payload);
        if (registration.toClient != toClient) throw new IllegalStateException(payload.type().id() + " is not registered for this direction");
        registration.handler.handle(registration.roundTrip(payload), () -> player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> Registration<T> registration(T payload) {
        Registration<T> registration = (Registration<T>) PAYLOADS.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        return registration;
    }

    private record Registration<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient) {
        T roundTrip(T payload) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.BUILTIN);
            codec.encode(buffer, payload);
            T decoded = codec.decode(buffer);
            if (buffer.unwrap().isReadable()) throw new IllegalStateException("Payload left unread bytes");
            return decoded;
        }
    }
}
