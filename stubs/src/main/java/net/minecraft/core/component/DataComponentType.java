// Stand-in for Minecraft's DataComponentType: a named item component with its save form.
package net.minecraft.core.component;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;

/**
 * Saves through tag functions; Minecraft's types carry a Codec and stream codec instead.
 */
public final class DataComponentType<T> {
    private final String name;
    private final Function<T, Tag> save;
    private final BiFunction<Tag, HolderLookup.Provider, T> load;

    public DataComponentType(String name, Function<T, Tag> save, BiFunction<Tag, HolderLookup.Provider, T> load) {
        this.name = name;
        this.save = save;
        this.load = load;
    }

    public String name() { return name; }
    public Tag save(T value) { return save.apply(value); }
    public T load(Tag tag, HolderLookup.Provider registries) { return load.apply(tag, registries); }
    @Override public String toString() { return name; }
}
