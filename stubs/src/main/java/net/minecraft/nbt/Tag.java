// Stand-in for Minecraft's NBT tags: the kinds the mod and the stand-in's item saving use, with a
// binary form for network codecs.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public sealed interface Tag permits CompoundTag, IntTag, StringTag, IntArrayTag {
    int TAG_INT = 3;
    int TAG_STRING = 8;
    int TAG_COMPOUND = 10;
    byte TAG_COMPOUND_BYTE = TAG_COMPOUND;
    int TAG_INT_ARRAY = 11;

    byte getId();

    Tag copy();

    void write(DataOutput output) throws IOException;

    static Tag read(byte id, DataInput input) throws IOException {
        return switch (id) {
            case TAG_INT -> new IntTag(input.readInt());
            case TAG_STRING -> new StringTag(input.readUTF());
            case TAG_COMPOUND -> CompoundTag.read(input);
            case TAG_INT_ARRAY -> {
                int[] values = new int[input.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = input.readInt();
                yield new IntArrayTag(values);
            }
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
