// Stand-in for Minecraft's FriendlyByteBuf: a netty buffer with the game's var-int, string and
// tag encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public ByteBuf unwrap() { return source; }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }

    public void writeBoolean(boolean value) { source.writeBoolean(value); }
    public boolean readBoolean() { return source.readBoolean(); }

    public void writeUtf(String value) {
        // No length limit, unlike Minecraft, which rejects strings over 32767 characters.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
    }

    public String readUtf() {
        byte[] bytes = new byte[readVarInt()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void writeNbt(CompoundTag tag) {
        try {
            // Writes no leading type byte and takes no null tag; Minecraft writes the tag id first
            // and encodes null as an end tag.
            tag.write(new DataOutputStream(new ByteBufOutputStream(source)));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public CompoundTag readNbt() {
        try {
            return (CompoundTag) Tag.read(Tag.TAG_COMPOUND_BYTE, new DataInputStream(new ByteBufInputStream(source)));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
