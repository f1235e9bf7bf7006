// Stand-in for Minecraft's chat Component: literal or translated text, resolved through the lang
// files on the class path as the game does.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class Component implements Message {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> styles = new ArrayList<>();

    private Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, null, new Object[0]); }
    public static Component translatable(String key, Object... args) { return new Component(null, key, args); }

    public Component withStyle(ChatFormatting style) {
        styles.add(style);
        return this;
    }

    @Override
    public String getString() {
        if (key == null) return text;
        String pattern = Language.getInstance().getOrDefault(key);
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : String.valueOf(arg)).toArray();
        try {
            // Uses Java's full format syntax, whereas Minecraft's translations accept only %s,
            // %n$s and %%.
            return String.format(pattern, resolved);
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }

    /**
     * Ignores styles, unlike Minecraft, whose equality also compares style and siblings.
     */
    @Override public boolean equals(Object o) { return o instanceof Component c && Objects.equals(c.text, text) && Objects.equals(c.key, key) && Arrays.equals(c.args, args); }
    @Override public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args)); }
    @Override public String toString() { return getString(); }
}
