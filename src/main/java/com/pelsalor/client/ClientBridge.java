/*
 * Holds two static, replaceable callbacks that carry altar and pedestal sync payloads to whichever
 * handler was set last. The handle methods only call the current handler. Until a setter runs,
 * each handler is a no-op lambda, so a payload that arrives early is dropped rather than failing.
 */
package com.pelsalor.client;

import com.pelsalor.network.AltarSyncPayload;
import com.pelsalor.network.PedestalSyncPayload;

public final class ClientBridge {
    private static AltarSyncHandler altarSyncHandler = payload -> {
    };
    private static PedestalSyncHandler pedestalSyncHandler = payload -> {
    };

    private ClientBridge() {
    }

    public static void setAltarSyncHandler(AltarSyncHandler handler) {
        altarSyncHandler = handler;
    }

    public static void handleAltarSync(AltarSyncPayload payload) {
        altarSyncHandler.handle(payload);
    }

    public static void setPedestalSyncHandler(PedestalSyncHandler handler) {
        pedestalSyncHandler = handler;
    }

    public static void handlePedestalSync(PedestalSyncPayload payload) {
        pedestalSyncHandler.handle(payload);
    }

    @FunctionalInterface
    public interface AltarSyncHandler {
        void handle(AltarSyncPayload payload);
    }

    @FunctionalInterface
    public interface PedestalSyncHandler {
        void handle(PedestalSyncPayload payload);
    }
}
