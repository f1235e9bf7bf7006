// Stand-in for NeoForge's AddReloadListenerEvent: collects the listeners a data reload runs.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<ResourceManagerReloadListener> listeners = new ArrayList<>();

    public void addListener(ResourceManagerReloadListener listener) { listeners.add(listener); }

    /** The reload itself, as the server runs it after the event: every listener, in order. */
    public void reload(ResourceManager resourceManager) { listeners.forEach(listener -> listener.onResourceManagerReload(resourceManager)); }
}
