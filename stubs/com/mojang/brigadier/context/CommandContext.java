// Stand-in for com.mojang.brigadier.context.CommandContext (Brigadier 1.3): source and parsed arguments handed to a
// command, not the real code.
package com.mojang.brigadier.context;

import java.util.Map;

import com.mojang.brigadier.Command;

/**
 * In this stub there is no equals or hashCode, so two contexts are equal only if they are the same
 * object. Brigadier's CommandContext compares their contents instead.
 */
public class CommandContext<S> {
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER = Map.of(
            boolean.class, Boolean.class, byte.class, Byte.class, short.class, Short.class, char.class, Character.class,
            int.class, Integer.class, long.class, Long.class, float.class, Float.class, double.class, Double.class);

    private final S source;
    private final Map<String, ParsedArgument<S, ?>> arguments;
    private final Command<S> command;
    private final StringRange range;
    private final CommandContext<S> child;

    public CommandContext(S source, Map<String, ParsedArgument<S, ?>> arguments, Command<S> command,
                          StringRange range, CommandContext<S> child) {
        this.source = source;
        this.arguments = arguments;
        this.command = command;
        this.range = range;
        this.child = child;
    }

    public CommandContext<S> getChild() { return child; }

    public CommandContext<S> getLastChild() {
        CommandContext<S> result = this;
        while (result.getChild() != null) result = result.getChild();
        return result;
    }

    public Command<S> getCommand() { return command; }
    public S getSource() { return source; }
    public StringRange getRange() { return range; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        Object result = argument.getResult();
        if (PRIMITIVE_TO_WRAPPER.getOrDefault(clazz, clazz).isAssignableFrom(result.getClass())) {
            return (V) result;
        }
        throw new IllegalArgumentException("Argument '" + name + "' is defined as "
                + result.getClass().getSimpleName() + ", not " + clazz);
    }
}
