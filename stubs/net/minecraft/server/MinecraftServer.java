// Stand-in for net.minecraft.server.MinecraftServer (Minecraft 1.21.1): the integrated server: one overworld stored in
// <serverDir>/world, the player list, commands, advancements, recipes and a tick counter; the host drives it (see
// tickServer, saveEverything, stopServer) and posts the NeoForge events around it, not the real code.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer implements CommandSource {
    private final Path serverDirectory;
    private final Path worldDirectory;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final RecipeManager recipeManager = new RecipeManager();
    private final PlayerList playerList;
    private int tickCount;
    private boolean running = true;

    /** Server directory = game directory; the world lives in {@code serverDirectory/world}. */
    public MinecraftServer(Path serverDirectory) {
        Bootstrap.bootStrap();
        this.serverDirectory = serverDirectory;
        this.worldDirectory = serverDirectory.resolve("world");
        recipeManager.addVanillaSmelting();
        playerList = new PlayerList(this);
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldDirectory));
    }

    public Path getServerDirectory() { return serverDirectory; }
    public Path getWorldDirectory() { return worldDirectory; }
    public Path getWorldPath(LevelResource resource) { return worldDirectory.resolve(resource.getId()).normalize(); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public RegistryAccess.Frozen registryAccess() { return RegistryAccess.EMPTY; }

    public boolean isRunning() { return running; }
    public void execute(Runnable task) { task.run(); }

    public int getOperatorUserPermissionLevel() { return 4; }

    /** Permission level of a profile: its op level, 0 when not an operator. */
    public int getProfilePermissions(GameProfile profile) {
        return playerList.getPermissionLevel(profile);
    }

    /** The console source: permission 4, feedback printed as [console] lines. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, Vec3.ZERO, overworld(), 4, "Server", Component.literal("Server"), this, null);
    }

    @Override
    public void sendSystemMessage(Component message) {
        System.out.println("[console] " + message.getString());
    }

    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }

    /** One server tick: levels (game time, entities). The host posts ServerTickEvent.Pre/Post around it. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick(hasTimeLeft);
    }

    public void tickServer() {
        tickServer(() -> false);
    }

    /** Writes each level's saved data and level.dat. The host posts LevelEvent.Save per level. */
    public boolean saveAllChunks(boolean suppressLogs, boolean flush, boolean forced) {
        for (ServerLevel level : levels.values()) level.save();
        return true;
    }

    /** Players' data, then the levels. */
    public boolean saveEverything(boolean suppressLogs, boolean flush, boolean forced) {
        playerList.saveAll();
        return saveAllChunks(suppressLogs, flush, forced);
    }

    /** Saves everything and logs the players out. The host posts ServerStoppingEvent before. */
    public void stopServer() {
        if (!running) return;
        saveEverything(true, true, true);
        playerList.removeAll();
        running = false;
    }
}
