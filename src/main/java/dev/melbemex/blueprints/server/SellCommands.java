/*
 * Registers the selling commands /sell, /eco sell, /vente and /sellinventory, each of which
 * resolves the executing player and forwards to ShopManager. One builder produces the same subtree
 * for every alias, so all of them accept the same subcommands.
 */
package dev.melbemex.blueprints.server;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.melbemex.blueprints.shop.ShopManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "melbemex")
public final class SellCommands {
    private SellCommands() {
    }

    /**
     * LOWEST priority makes this handler run after higher-priority subscribers to the same event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(sellLiteral("sell"));
        // The same sell subtree is nested under an "eco" literal, giving /eco sell.
        event.getDispatcher().register(Commands.literal("eco").then(sellLiteral("sell")));
        event.getDispatcher().register(sellLiteral("vente"));
        event.getDispatcher().register(Commands.literal("sellinventory").executes(context -> ShopManager.sellInventoryCommand(player(context.getSource()))));
    }

    /**
     * With no argument and with "hand", the amount passed is -1. The "amount" argument is bounded
     * by integer(1), so a typed value is always at least 1; "/sell 16" passes 16. "all" and "all
     * confirm" make the same call, and "inventory" and "inv" are aliases.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> sellLiteral(String name) {
        return Commands.literal(name)
                .executes(context -> ShopManager.sellMainHandCommand(player(context.getSource()), -1))
                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                        .executes(context -> ShopManager.sellMainHandCommand(player(context.getSource()), IntegerArgumentType.getInteger(context, "amount"))))
                .then(Commands.literal("hand")
                        .executes(context -> ShopManager.sellMainHandCommand(player(context.getSource()), -1)))
                .then(Commands.literal("all")
                        .executes(context -> ShopManager.sellHeldTypeCommand(player(context.getSource())))
                        .then(Commands.literal("confirm").executes(context -> ShopManager.sellHeldTypeCommand(player(context.getSource())))))
                .then(Commands.literal("inventory")
                        .executes(context -> ShopManager.sellInventoryCommand(player(context.getSource()))))
                .then(Commands.literal("inv")
                        .executes(context -> ShopManager.sellInventoryCommand(player(context.getSource()))));
    }

    /**
     * Throws CommandSyntaxException for non-player sources, which Brigadier reports to the sender.
     */
    private static ServerPlayer player(CommandSourceStack source) throws CommandSyntaxException {
        return source.getPlayerOrException();
    }
}
