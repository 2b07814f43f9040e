// Stand-in for net.minecraft.client.Minecraft (Minecraft 1.21.1 / NeoForge 21.1): the client singleton driven by the text launcher, not the real code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client singleton for the text launcher, with no render loop, network or integrated server.
 */
public class Minecraft {
    private static final Logger LOGGER = LoggerFactory.getLogger(Minecraft.class);
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options;
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer;
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public HitResult hitResult;
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final PackRepository resourcePackRepository = new PackRepository();
    private ResourceManager resourceManager = new MultiPackResourceManager(PackType.CLIENT_RESOURCES, List.of());
    private Entity cameraEntity;
    private volatile boolean running = true;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** Created once by the launcher; becomes Minecraft.getInstance(). */
    public Minecraft(File gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
        this.options = new Options(this, gameDirectory);
        this.gameRenderer = new GameRenderer(this);
    }

    public static Minecraft getInstance() { return instance; }

    /**
     * Posts ScreenEvent.Opening (which may replace or cancel the screen), removes the old screen,
     * then initialises the new one at 427x240 (posting ScreenEvent.Init.Pre/Post). Null closes the
     * screen, or opens the title screen when no level is loaded.
     */
    public void setScreen(Screen newScreen) {
        // Only a missing level picks the title screen here, while the real client also opens the
        // death screen when the player is dying.
        if (newScreen == null && level == null) newScreen = new TitleScreen();
        Screen old = screen;
        if (newScreen != null) {
            ScreenEvent.Opening event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(newScreen));
            if (event.isCanceled()) return;
            newScreen = event.getNewScreen();
        }
        if (old != null && newScreen != old) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.removed();
        }
        screen = newScreen;
        // The real client releases the mouse when a screen opens, and grabs it and resumes sound
        // when one closes; this stub does neither.
        if (newScreen != null) {
            KeyMapping.releaseAll();
            newScreen.added();
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public void pauseGame(boolean pauseOnly) {
        // The real client passes !pauseOnly only in an unpublished singleplayer world and also
        // pauses sound; here the flag is always used.
        if (screen == null) setScreen(new PauseScreen(!pauseOnly));
    }

    /** Queues work for the client thread (as a packet received on the network thread does); run by runAllTasks. */
    public void execute(Runnable task) { tasks.add(task); }

    /** Runs the queued work: at each tick, and after each launcher line (the real client does it every frame). */
    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** One client tick: queued work, ClientTickEvent.Pre, player mirror, screen tick, ClientTickEvent.Post. */
    public void tick() {
        runAllTasks();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (player != null) player.syncFromServer();
        if (screen != null) screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** One frame: the level stages (when in a world), then the open screen; returns what was drawn. */
    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        if (level != null && getCameraEntity() != null) gameRenderer.renderLevel(DeltaTracker.ONE);
        GuiGraphics graphics = new GuiGraphics(this, renderBuffers.bufferSource());
        if (screen != null) screen.render(graphics, mouseX, mouseY, 1.0F);
        return graphics;
    }

    /**
     * The real reload runs asynchronously behind a loading overlay; here the manager is swapped at
     * once and the future returned is already complete.
     */
    public CompletableFuture<Void> reloadResourcePacks() {
        List<PackResources> packs = new ArrayList<>();
        for (Pack pack : resourcePackRepository.getSelectedPacks()) packs.add(pack.open());
        LOGGER.info("Reloading ResourceManager: {}", String.join(", ", resourcePackRepository.getSelectedIds()));
        resourceManager = new MultiPackResourceManager(PackType.CLIENT_RESOURCES, packs);
        return CompletableFuture.completedFuture(null);
    }

    public void stop() { running = false; }
    public boolean isRunning() { return running; }
    public Window getWindow() { return window; }
    public SoundManager getSoundManager() { return soundManager; }
    public PackRepository getResourcePackRepository() { return resourcePackRepository; }
    public Path getResourcePackDirectory() { return gameDirectory.toPath().resolve("resourcepacks"); }
    public ResourceManager getResourceManager() { return resourceManager; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public Entity getCameraEntity() { return cameraEntity != null ? cameraEntity : player; }
}
