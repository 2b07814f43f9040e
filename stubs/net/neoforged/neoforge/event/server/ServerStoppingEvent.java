// Stand-in for net.neoforged.neoforge.event.server.ServerStoppingEvent (NeoForge 21.1): game-bus server lifecycle event, not the real code.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppingEvent extends ServerLifecycleEvent {
    public ServerStoppingEvent(MinecraftServer server) {
        super(server);
    }
}
