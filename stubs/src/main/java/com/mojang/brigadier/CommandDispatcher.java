// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a typed line and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType TRAILING = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Search search = new Search(input, source);
        Map<String, Object> arguments = new LinkedHashMap<>();
        Command<S> command = search.children(root, 0, arguments);
        if (command == null) {
            throw search.error != null ? search.error : UNKNOWN.create();
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    /** Depth-first search, literals before arguments; keeps the argument error that got furthest. */
    private final class Search {
        final String input;
        final S source;
        CommandSyntaxException error;
        int errorCursor = -1;

        Search(String input, S source) {
            this.input = input;
            this.source = source;
        }

        /** Returns the command matched below {@code node}, filling {@code arguments}; null if none. */
        Command<S> children(CommandNode<S> node, int cursor, Map<String, Object> arguments) {
            // Literals are tried first, and the search falls back to argument nodes when a literal
            // branch fails, but Brigadier only follows the literal that matches the word.
            for (CommandNode<S> child : node.getChildren().stream()
                    .sorted(Comparator.comparingInt(c -> c instanceof LiteralCommandNode ? 0 : 1)).toList()) {
                Map<String, Object> branch = new LinkedHashMap<>(arguments);
                Command<S> command = child.canUse(source) ? child(child, cursor, branch) : null;
                if (command != null) {
                    arguments.putAll(branch);
                    return command;
                }
            }
            return null;
        }

        Command<S> child(CommandNode<S> child, int cursor, Map<String, Object> arguments) {
            StringReader reader = new StringReader(input);
            reader.setCursor(cursor);
            try {
                if (!child.parse(reader, arguments) || reader.getCursor() == cursor) {
                    return null;
                }
                if (reader.canRead() && reader.peek() != ' ') {
                    throw TRAILING.create();
                }
            } catch (CommandSyntaxException e) {
                // Keeps the first error at the furthest cursor, while Brigadier throws a recorded
                // parse error only when exactly one was collected and otherwise reports an unknown
                // command or argument.
                if (cursor > errorCursor) {
                    error = e;
                    errorCursor = cursor;
                }
                return null;
            }
            if (!reader.canRead()) {
                return child.getCommand();
            }
            int next = reader.getCursor() + 1; // one space, then at least one character
            return next < input.length() ? children(child, next, arguments) : null;
        }
    }
}
