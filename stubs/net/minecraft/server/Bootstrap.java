// Stand-in for net.minecraft.server.Bootstrap (Minecraft 1.21.1): fills the vanilla registries once (blocks, then items
// with a BlockItem for every block, entity types, recipe types, menus), not the real code.
package net.minecraft.server;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;

public final class Bootstrap {
    private static volatile boolean isBootstrapped;

    private Bootstrap() {
    }

    public static void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        BuiltInRegistries.bootstrap();
        Object touch = Items.AIR;
        touch = EntityType.PLAYER;
        touch = RecipeType.SMELTING;
        touch = MenuType.GENERIC_9x3;
    }
}
