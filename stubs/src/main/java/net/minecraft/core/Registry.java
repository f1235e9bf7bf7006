// Stand-in for Minecraft's registries: ids to values, in registration order, with aliases and an
// optional default value returned for unknown ids (as the defaulted item and block registries do).
package net.minecraft.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new HashMap<>();
    private final Map<ResourceLocation, ResourceLocation> aliases = new HashMap<>();

    private Runnable bootstrap;

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this(key, defaultId, null);
    }

    /** The bootstrap runs before the first lookup, so vanilla entries exist whatever loads first. */
    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId, Runnable bootstrap) {
        this.key = key;
        this.defaultId = defaultId;
        this.bootstrap = bootstrap;
    }

    private void bootstrap() {
        Runnable pending = bootstrap;
        bootstrap = null;
        if (pending != null) pending.run();
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return value;
    }

    public void addAlias(ResourceLocation from, ResourceLocation to) { aliases.put(from, to); }

    private ResourceLocation resolve(ResourceLocation id) {
        bootstrap();
        return id != null && !byId.containsKey(id) ? aliases.getOrDefault(id, id) : id; }

    /** Unknown ids give the default value, or null for a registry without one. */
    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(resolve(id));
        if (holder == null) holder = defaultId == null ? null : byId.get(defaultId);
        return holder == null ? null : holder.value();
    }

    public ResourceLocation getKey(T value) {
        bootstrap();
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? defaultId : holder.key().location();
    }
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> id) { return Optional.ofNullable(byId.get(resolve(id.location()))); }
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byId.get(resolve(id))); }
    public Collection<Holder.Reference<T>> holders() { bootstrap(); return byId.values(); }
}
