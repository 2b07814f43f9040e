// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft 1.21.1): the client player, mirroring its integrated-server player, not the real code.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    protected final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.minecraft = minecraft;
        this.connection = new ClientPacketListener(minecraft, profile);
    }

    /** Chat line ("[client] ") or action bar ("[action bar] "). */
    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) minecraft.gui.setOverlayMessage(message, false);
        else minecraft.gui.getChat().addMessage(message);
    }

    public void sendSystemMessage(Component message) { minecraft.gui.getChat().addMessage(message); }

    /** The server player's inventory (the client sees the integrated server's items). */
    public Inventory getInventory() {
        // When a server player exists, its inventory is returned, while vanilla returns the
        // client's own copy kept in step by packets.
        ServerPlayer server = connection == null ? null : connection.serverPlayer();
        return server != null ? server.getInventory() : super.getInventory();
    }

    /** Copies position, rotation and sneaking from the server player; called every client tick. */
    public void syncFromServer() {
        ServerPlayer server = connection.serverPlayer();
        if (server == null) return;
        setPos(server.getX(), server.getY(), server.getZ());
        setYRot(server.getYRot());
        setXRot(server.getXRot());
        setShiftKeyDown(server.isShiftKeyDown());
    }

    public void closeContainer() {
        ServerPlayer server = connection.serverPlayer();
        if (server != null) server.closeContainer();
        minecraft.setScreen(null);
    }

    /**
     * Both checks are fixed to false here, while vanilla reads the game mode from the player info
     * the server sent.
     */
    public boolean isSpectator() { return false; }
    public boolean isCreative() { return false; }
}
