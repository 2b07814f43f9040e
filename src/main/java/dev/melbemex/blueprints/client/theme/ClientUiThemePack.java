/*
 * Registers the mod's built-in Consortium UI resource pack as a client pack source and exposes its
 * id for the theme handler. register attaches the finder to the given mod bus.
 */
package dev.melbemex.blueprints.client.theme;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.AddPackFindersEvent;

public final class ClientUiThemePack {

    /**
     * The theme handler looks the pack up in the repository by this exact string, so it must match
     * the id given to the pack found at PACK_LOCATION.
     */
    public static final String PACK_ID = "mod/melbemex:resourcepacks/consortium_ui";
    private static final ResourceLocation PACK_LOCATION =
            ResourceLocation.fromNamespaceAndPath("melbemex", "resourcepacks/consortium_ui");

    private ClientUiThemePack() {
    }

    public static void register(final IEventBus modBus) {
        modBus.addListener(ClientUiThemePack::addPackFinder);
    }

    private static void addPackFinder(final AddPackFindersEvent event) {
        // Only client resource discovery gets the pack; any other pack type returns without adding
        // a finder.
        if (event.getPackType() != PackType.CLIENT_RESOURCES) {
            return;
        }
        event.addPackFinders(
                PACK_LOCATION,
                PackType.CLIENT_RESOURCES,
                Component.translatable("pack.melbemex.ui.consortium"),
                PackSource.BUILT_IN,
                false,
                Pack.Position.TOP
        );
    }
}
