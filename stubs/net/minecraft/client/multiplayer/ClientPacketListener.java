// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener (Minecraft 1.21.1): chat and commands go straight to the integrated server as the matching ServerPlayer, not the real code.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final GameProfile localGameProfile;

    public ClientPacketListener(Minecraft minecraft, GameProfile localGameProfile) {
        this.minecraft = minecraft;
        this.localGameProfile = localGameProfile;
    }

    public RegistryAccess registryAccess() { return minecraft.level.registryAccess(); }

    /** The integrated server's player with this client's UUID, or null. */
    public ServerPlayer serverPlayer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? null : server.getPlayerList().getPlayer(localGameProfile.getId());
    }

    /** Runs a command (without its leading slash) on the integrated server as this player. */
    public void sendCommand(String command) {
        ServerPlayer player = serverPlayer();
        // Without an integrated server the command is dropped, while vanilla sends it to whatever
        // server the client is connected to.
        if (player == null) return;
        ServerLifecycleHooks.getCurrentServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/" + command);
    }
}
