/*
 * Declares the mod's four client key mappings, all in one shared category, and registers them when
 * the client fires the key-mapping registration event. The mappings are public static fields, so
 * other client code can poll them directly. Each default binding is a keyboard key; the shop
 * mapping has no default key. The subscriber is limited to the client distribution, so nothing
 * here is registered on a dedicated server.
 */
package dev.melbemex.blueprints.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.melbemex.blueprints.MelbemexBlueprints;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = MelbemexBlueprints.MOD_ID, value = Dist.CLIENT)
public final class BlueprintsKeys {
    /**
     * Default binding is the B key; the translation keys name the action and the shared category.
     */
    public static final KeyMapping OPEN_IMPORT = new KeyMapping(
            "key.melbemex.open_import",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B,
            "key.categories.melbemex"
    );

    /** Vue du réseau de veines. */
    public static final KeyMapping VEIN_GRID = new KeyMapping(
            "key.melbemex.vein_grid",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_F9,
            "key.categories.melbemex"
    );

    /** Ouvre le carnet des contrats. */
    public static final KeyMapping QUEST_BOOK = new KeyMapping(
            "key.melbemex.questbook",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K,
            "key.categories.melbemex"
    );

    /** Ouvre la boutique ; non assignée par défaut. */
    public static final KeyMapping SHOP = new KeyMapping(
            "key.melbemex.shop",
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            "key.categories.melbemex"
    );

    private BlueprintsKeys() {
    }

    @SubscribeEvent
    static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_IMPORT);
        event.register(VEIN_GRID);
        event.register(QUEST_BOOK);
        event.register(SHOP);
    }
}
