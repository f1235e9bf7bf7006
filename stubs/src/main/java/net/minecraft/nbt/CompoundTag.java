// Stand-in for Minecraft's CompoundTag: named tags, with the typed getters returning defaults for
// missing keys as the game does.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public Tag get(String key) { return tags.get(key); }
    public void put(String key, Tag tag) { tags.put(key, tag); }
    public void putString(String key, String value) { tags.put(key, new StringTag(value)); }
    public void putInt(String key, int value) { tags.put(key, new IntTag(value)); }

    public void putUUID(String key, UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean contains(String key) { return tags.containsKey(key); }
    /**
     * Unlike Minecraft, type 99 does not match any numeric tag; only an exact id matches.
     */
    public boolean contains(String key, int type) { Tag tag = tags.get(key); return tag != null && tag.getId() == type; }
    public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag array && array.values().length == 4; }

    public UUID getUUID(String key) {
        int[] v = ((IntArrayTag) tags.get(key)).values();
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    public int getInt(String key) { return tags.get(key) instanceof IntTag i ? i.value() : 0; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        // Writes an entry count first, whereas Minecraft's format has no count and ends the
        // compound with an end tag, so the bytes differ.
        output.writeInt(tags.size());
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            output.writeByte(entry.getValue().getId());
            output.writeUTF(entry.getKey());
            entry.getValue().write(output);
        }
    }

    static CompoundTag read(DataInput input) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int i = input.readInt(); i > 0; i--) {
            byte id = input.readByte();
            tag.tags.put(input.readUTF(), Tag.read(id, input));
        }
        return tag;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
