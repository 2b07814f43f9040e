// Stand-in for net.minecraft.world.MenuProvider (Minecraft 1.21.1): something that opens a titled menu, not the real code.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
