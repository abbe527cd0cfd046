// Stand-in for Brigadier's CommandDispatcher: holds the registered trees and runs a typed line for a
// source, word by word. A branch whose requires is false for the source is as good as absent.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> level = roots;
        ArgumentBuilder<S, ?> node = null;
        // Runs of whitespace collapse and the ends are trimmed here, unlike Brigadier, whose
        // reader takes exactly one space between arguments and rejects extra ones.
        for (String word : input.trim().split("\\s+")) {
            node = find(level, word, context, node == null);
            level = node.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(context);
    }

    private ArgumentBuilder<S, ?> find(List<ArgumentBuilder<S, ?>> level, String word, CommandContext<S> context,
                                       boolean first) throws CommandSyntaxException {
        CommandSyntaxException error = null;
        for (ArgumentBuilder<S, ?> child : level) {
            if (!child.getRequirement().test(context.getSource())) continue;
            try {
                if (child.accept(word, context)) return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        if (error != null) throw error;
        throw new CommandSyntaxException(first ? "Unknown or incomplete command" : "Incorrect argument for command");
    }
}
