// Stand-in for Minecraft's ItemEnchantments component: enchantments with their levels.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft's, this stub has no tooltip-visibility flag, so equals and hashCode compare
 * only the levels.
 */
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
    private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments;

    private ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments) {
        this.enchantments = enchantments;
    }

    public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getInt(enchantment); }
    public Set<Holder<Enchantment>> keySet() { return java.util.Collections.unmodifiableSet(enchantments.keySet()); }
    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return java.util.Collections.unmodifiableSet(enchantments.object2IntEntrySet()); }
    public boolean isEmpty() { return enchantments.isEmpty(); }

    /**
     * Minecraft serializes this component through its codec; this stub writes a compound of
     * enchantment id to level instead, and load drops any id the registry does not know.
     */
    public static Tag save(ItemEnchantments value) {
        CompoundTag tag = new CompoundTag();
        value.enchantments.forEach((holder, level) -> tag.putInt(holder.unwrapKey().orElseThrow().location().toString(), level));
        return tag;
    }

    public static ItemEnchantments load(Tag tag, HolderLookup.Provider registries) {
        Mutable mutable = new Mutable(EMPTY);
        CompoundTag compound = (CompoundTag) tag;
        for (String id : compound.getAllKeys()) {
            registries.registryOrThrow(Registries.ENCHANTMENT).getHolder(ResourceLocation.parse(id))
                    .ifPresent(holder -> mutable.set(holder, compound.getInt(id)));
        }
        return mutable.toImmutable();
    }

    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments e && e.enchantments.equals(enchantments); }
    @Override public int hashCode() { return enchantments.hashCode(); }
    @Override public String toString() { return enchantments.toString(); }

    public static class Mutable {
        private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments;

        public Mutable(ItemEnchantments enchantments) {
            this.enchantments = new Object2IntLinkedOpenHashMap<>(enchantments.enchantments);
        }

        /** A level of zero or less removes the enchantment; levels are capped at 255. */
        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) enchantments.removeInt(enchantment); else enchantments.put(enchantment, Math.min(level, 255));
        }

        public ItemEnchantments toImmutable() { return enchantments.isEmpty() ? EMPTY : new ItemEnchantments(new Object2IntLinkedOpenHashMap<>(enchantments)); }
    }
}
