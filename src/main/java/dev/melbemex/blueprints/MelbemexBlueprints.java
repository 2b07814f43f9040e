/*
 * Entry point for the mod: the loader calls the constructor once with the mod event bus and
 * container. The constructor hands the bus to each registration helper and registers the
 * client-side theme config spec. It then logs a single line confirming the materials are
 * registered.
 */
package dev.melbemex.blueprints;

import com.mojang.logging.LogUtils;

import dev.melbemex.blueprints.client.theme.ClientUiThemeConfig;
import dev.melbemex.blueprints.client.theme.ClientUiThemePack;
import dev.melbemex.blueprints.economy.MelbemexEconomyItems;
import dev.melbemex.blueprints.material.MelbemexBlocks;
import dev.melbemex.blueprints.material.MelbemexMaterials;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod("melbemex")
public class MelbemexBlueprints {
    public static final String MOD_ID = "melbemex";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The registration helpers only receive the bus here, so their entries still go through the
     * bus's normal registration phase.
     */
    public MelbemexBlueprints(IEventBus modBus, ModContainer modContainer) {
        MelbemexBlocks.register(modBus);
        MelbemexMaterials.register(modBus);
        MelbemexEconomyItems.register(modBus);
        ClientUiThemePack.register(modBus);
        modContainer.registerConfig(ModConfig.Type.CLIENT, ClientUiThemeConfig.SPEC);

        LOGGER.info("[Melbemex] Materiaux du Consortium enregistres.");
    }
}
