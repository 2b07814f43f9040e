/*
 * Registers /shop and its alias /boutique, both of which open the shop for the calling player
 * through ShopManager.open.
 */
package dev.melbemex.blueprints.server;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import dev.melbemex.blueprints.shop.ShopManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "melbemex")
public final class ShopCommands {
    private ShopCommands() {
    }

    /**
     * LOWEST priority makes this handler run after higher-priority subscribers to the same event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(shopLiteral("shop"));
        event.getDispatcher().register(shopLiteral("boutique"));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> shopLiteral(String name) {
        // The instanceof check replaces getPlayerOrException, so a non-player source gets a
        // failure message and result 0 instead of an exception.
        return Commands.literal(name).executes(context -> {
            var entity = context.getSource().getEntity();
            if (entity instanceof ServerPlayer player) {
                ShopManager.open(player);
                return 1;
            }
            context.getSource().sendFailure(Component.literal("Réservé aux joueurs."));
            return 0;
        });
    }
}
