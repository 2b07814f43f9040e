// Stand-in for com.reazip.economycraft.EconomyCraft (EconomyCraft mod, working replacement): the per-server manager and
// the `/eco addmoney|removemoney|setmoney <player> <amount>` and `/eco balance [player]` commands, not the real code.
package com.reazip.economycraft;

import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class EconomyCraft {
    public static final String MOD_ID = "economycraft";
    private static EconomyManager manager;
    private static boolean initialised;

    private EconomyCraft() {
    }

    /**
     * Host side: call once at start; registers on NeoForge.EVENT_BUS the /eco commands (RegisterCommandsEvent) and the
     * account creation at login (PlayerLoggedInEvent).
     */
    public static synchronized void init() {
        if (!initialised) {
            initialised = true;
            ModList.get().addMod(MOD_ID);
            NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, e -> register(e));
            // As EconomyCraft does, an account (at the starting balance) exists from the player's first login.
            NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class, e -> {
                if (e.getEntity().getServer() != null) {
                    getManager(e.getEntity().getServer()).getBalance(e.getEntity().getUUID(), true);
                }
            });
        }
    }

    public static synchronized EconomyManager getManager(MinecraftServer server) {
        if (manager == null || manager.getServer() != server) {
            EconomyConfig.load(server.getServerDirectory());
            manager = new EconomyManager(server);
        }
        return manager;
    }

    private static void register(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> eco = Commands.literal("eco");
        for (String op : new String[] {"addmoney", "removemoney", "setmoney"}) {
            eco.then(Commands.literal(op).requires(s -> s.hasPermission(2))
                    .then(Commands.argument("player", StringArgumentType.word())
                            .then(Commands.argument("amount", LongArgumentType.longArg(0))
                                    .executes(ctx -> change(ctx, op)))));
        }
        eco.then(Commands.literal("balance")
                .executes(ctx -> balance(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                .then(Commands.argument("player", StringArgumentType.word())
                        .executes(ctx -> balance(ctx.getSource(), player(ctx)))));
        event.getDispatcher().register(eco);
    }

    private static ServerPlayer player(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "player");
        for (ServerPlayer p : ctx.getSource().getServer().getPlayerList().getPlayers()) {
            if (p.getGameProfile().getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    private static int balance(CommandSourceStack source, ServerPlayer target) {
        if (target == null) {
            source.sendFailure(Component.literal("Player not found"));
            return 0;
        }
        long balance = getManager(source.getServer()).getBalance(target.getUUID(), true);
        source.sendSuccess(() -> Component.literal(target.getGameProfile().getName() + ": $" + balance), false);
        return 1;
    }

    private static int change(CommandContext<CommandSourceStack> ctx, String op) {
        CommandSourceStack source = ctx.getSource();
        ServerPlayer target = player(ctx);
        long amount = LongArgumentType.getLong(ctx, "amount");
        if (target == null) {
            source.sendFailure(Component.literal("Player not found"));
            return 0;
        }
        EconomyManager economy = getManager(source.getServer());
        String name = target.getGameProfile().getName();
        switch (op) {
            case "addmoney" -> economy.addMoney(target.getUUID(), amount);
            case "setmoney" -> economy.setMoney(target.getUUID(), amount);
            default -> {
                if (!economy.removeMoney(target.getUUID(), amount)) {
                    source.sendFailure(Component.literal(name + " does not have $" + amount));
                    return 0;
                }
            }
        }
        long balance = economy.getBalance(target.getUUID(), true);
        source.sendSuccess(() -> Component.literal(name + " now has $" + balance), true);
        return 1;
    }
}
