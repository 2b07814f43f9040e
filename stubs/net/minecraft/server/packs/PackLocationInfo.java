// Stand-in for net.minecraft.server.packs.PackLocationInfo (Minecraft 1.21.1): a pack's id, title and source, not the real code.
package net.minecraft.server.packs;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.PackSource;

public record PackLocationInfo(String id, Component title, PackSource source, Optional<?> knownPackInfo) {
}
