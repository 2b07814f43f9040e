// Stand-in for net.minecraft.commands.Commands (Minecraft 1.21.1): the server's Brigadier dispatcher and command
// execution with errors reported to the source, not the real code.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;

public class Commands {
    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_MODERATORS = 1;
    public static final int LEVEL_GAMEMASTERS = 2;
    public static final int LEVEL_ADMINS = 3;
    public static final int LEVEL_OWNERS = 4;

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a command line, with or without its leading '/'. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        performCommand(source, command.startsWith("/") ? command.substring(1) : command);
    }

    /** Executes; syntax errors and unknown commands go to the source as failures (red), other errors too. */
    public int performCommand(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getRawMessage().getString()));
            String context = e.getContext();
            // Plain text, unlike Minecraft's red clickable marker that puts the command back in
            // chat; Brigadier gives null context when there is no input or cursor.
            if (context != null) source.sendFailure(Component.literal(context));
            return 0;
        } catch (Exception e) {
            // Minecraft sends a translated message with the error shown on hover.
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
            System.err.println("Command exception: /" + command);
            e.printStackTrace();
            return 0;
        }
    }
}
