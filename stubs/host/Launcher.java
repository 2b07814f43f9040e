// Stand-in host launcher (plays the part of NeoForge's FML loader, the integrated server and the client):
// loads the mod as FML does, plays one player, and reads lines from standard input. Not the real game.
package host;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import dev.melbemex.blueprints.MelbemexBlueprints;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.runtime.StandInJeiRuntime;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.javafmlmod.AutomaticEventSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import com.reazip.economycraft.EconomyCraft;

public final class Launcher {
    private final Path dir;
    private MinecraftServer server;
    private ServerPlayer player;
    private Minecraft mc;
    private Direction face = Direction.UP;

    private Launcher(Path dir) {
        this.dir = dir;
    }

    /** Usage: Launcher [directory]; the directory is the server and game directory (default: the working one). */
    public static void main(String[] args) throws Exception {
        Launcher launcher = new Launcher(Path.of(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize());
        launcher.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                if (!launcher.handle(line.strip())) break;
                launcher.mc.runAllTasks();
            } catch (Exception e) {
                System.out.println("[host] error: " + e);
                e.printStackTrace(System.out);
            }
        }
        if (launcher.server.isRunning()) launcher.quit();
        System.exit(0);
    }

    private void start() throws Exception {
        // The mod, its subscribers and its registries, as FML loads them.
        ModContainer container = new ModContainer(MelbemexBlueprints.MOD_ID);
        IEventBus modBus = container.getEventBus();
        new MelbemexBlueprints(modBus, container);
        List<Class<?>> jeiPlugins = new ArrayList<>();
        for (Class<?> cls : modClasses()) {
            if (cls.isAnnotationPresent(EventBusSubscriber.class)) {
                AutomaticEventSubscriber.inject(cls, modBus, NeoForge.EVENT_BUS, Dist.CLIENT);
            }
            if (cls.isAnnotationPresent(JeiPlugin.class)) jeiPlugins.add(cls);
        }
        post(modBus, Registries.BLOCK, BuiltInRegistries.BLOCK);
        post(modBus, Registries.ITEM, BuiltInRegistries.ITEM);
        post(modBus, Registries.BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE);
        post(modBus, Registries.ARMOR_MATERIAL, BuiltInRegistries.ARMOR_MATERIAL);
        post(modBus, Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB);
        post(modBus, NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        modBus.post(new RegisterPayloadHandlersEvent());

        // The client: key mappings, the mod's resource packs, the client config, JEI.
        mc = new Minecraft(dir.toFile());
        modBus.post(new RegisterKeyMappingsEvent(mc.options));
        AddPackFindersEvent packs = modBus.post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES));
        for (AddPackFindersEvent.PackFinder finder : packs.getPackFinders()) {
            URL url = Launcher.class.getClassLoader().getResource(finder.location().getPath());
            if (url == null) continue;
            Pack pack = Pack.readMetaAndCreate(new PackLocationInfo(finder.id(), finder.title(), finder.source(), Optional.empty()),
                    new PathPackResources.PathResourcesSupplier(Path.of(url.toURI())), finder.packType(),
                    new PackSelectionConfig(finder.alwaysActive(), finder.position(), false));
            if (pack != null) mc.getResourcePackRepository().addPackFinder(consumer -> consumer.accept(pack));
        }
        mc.getResourcePackRepository().reload();
        mc.reloadResourcePacks();
        container.loadConfigs(dir.resolve("config"));
        StandInJeiRuntime.start(jeiPlugins);

        // The integrated server.
        server = new MinecraftServer(dir);
        ServerLifecycleHooks.setCurrentServer(server);
        EconomyCraft.init();
        // Global loot modifiers: the mod's own, then those of a world datapack (world/datapacks/<pack>/), if any.
        Path datapacks = server.getWorldPath(LevelResource.DATAPACK_DIR);
        try (Stream<Path> found = Files.isDirectory(datapacks) ? Files.list(datapacks) : Stream.empty()) {
            LootModifierManager.load(found.filter(Files::isDirectory).sorted().findFirst().orElse(null));
        }
        registerHostCommands(server.getCommands().getDispatcher());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));

        // One player logs in; the client joins the world and opens the title screen.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)), "Dev");
        player = new ServerPlayer(server, server.overworld(), profile);
        server.getPlayerList().placeNewPlayer(player);
        mc.level = new ClientLevel(server.overworld());
        mc.player = new LocalPlayer(mc, mc.level, profile);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        mc.setScreen(new TitleScreen());
        System.out.println("[host] ready: world " + server.getWorldDirectory() + ", player " + profile.getName());
    }

    private static <T> void post(IEventBus modBus, ResourceKey<? extends Registry<T>> key, Registry<T> registry) {
        modBus.post(new RegisterEvent(key, registry));
    }

    /** Every class of the mod, found beside MelbemexBlueprints on the class path. */
    private static List<Class<?>> modClasses() throws Exception {
        Path root = Path.of(MelbemexBlueprints.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve("dev"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                classes.add(Class.forName(name, false, Launcher.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** A player name, @s, @p or an id, read up to the next space (a plain word would stop at '@' or ':'). */
    private static final ArgumentType<String> WORD = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    };

    /** The host's own commands: plain stand-ins for /give, /setblock, /summon, /op, /deop and /advancement grant. */
    private void registerHostCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("give").then(Commands.argument("target", WORD)
                .then(Commands.argument("item", StringArgumentType.greedyString()).executes(ctx -> {
                    String[] parts = StringArgumentType.getString(ctx, "item").split(" ");
                    ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(parts[0])),
                            parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
                    ServerPlayer target = target(ctx);
                    String given = stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem());
                    if (!target.getInventory().add(stack)) target.drop(stack, false);
                    ctx.getSource().sendSuccess(() -> Component.literal("Gave " + given + " to " + target.getName().getString()), false);
                    return 1;
                }))));
        dispatcher.register(Commands.literal("setblock").then(Commands.argument("x", IntegerArgumentType.integer())
                .then(Commands.argument("y", IntegerArgumentType.integer()).then(Commands.argument("z", IntegerArgumentType.integer())
                        .then(Commands.argument("block", StringArgumentType.greedyString()).executes(ctx -> {
                            BlockPos pos = new BlockPos(IntegerArgumentType.getInteger(ctx, "x"),
                                    IntegerArgumentType.getInteger(ctx, "y"), IntegerArgumentType.getInteger(ctx, "z"));
                            String[] block = StringArgumentType.getString(ctx, "block").split("[\\[\\]]");
                            BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(block[0])).defaultBlockState();
                            for (String pair : block.length > 1 ? block[1].split(",") : new String[0]) {
                                state = withValue(state, pair.split("=")[0], pair.split("=")[1]);
                            }
                            ctx.getSource().getServer().overworld().setBlock(pos, state, 3);
                            ctx.getSource().sendSuccess(() -> Component.literal("Changed the block at " + pos.toShortString()), false);
                            return 1;
                        }))))));
        dispatcher.register(Commands.literal("summon").then(Commands.argument("entity", WORD)
                .then(Commands.argument("x", IntegerArgumentType.integer()).then(Commands.argument("y", IntegerArgumentType.integer())
                        .then(Commands.argument("z", IntegerArgumentType.integer()).executes(ctx -> {
                            Entity entity = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(StringArgumentType.getString(ctx, "entity")))
                                    .create(ctx.getSource().getServer().overworld());
                            entity.moveTo(IntegerArgumentType.getInteger(ctx, "x") + 0.5, IntegerArgumentType.getInteger(ctx, "y"),
                                    IntegerArgumentType.getInteger(ctx, "z") + 0.5);
                            ctx.getSource().getServer().overworld().addFreshEntity(entity);
                            ctx.getSource().sendSuccess(() -> Component.literal("Summoned new " + entity.getName().getString()), false);
                            return 1;
                        }))))));
        dispatcher.register(Commands.literal("op").then(Commands.argument("target", WORD).executes(ctx -> {
            server.getPlayerList().op(target(ctx).getGameProfile());
            ctx.getSource().sendSuccess(() -> Component.literal("Made " + target(ctx).getName().getString() + " a server operator"), false);
            return 1;
        })));
        dispatcher.register(Commands.literal("deop").then(Commands.argument("target", WORD).executes(ctx -> {
            server.getPlayerList().deop(target(ctx).getGameProfile());
            ctx.getSource().sendSuccess(() -> Component.literal("Made " + target(ctx).getName().getString() + " no longer a server operator"), false);
            return 1;
        })));
        dispatcher.register(Commands.literal("advancement").then(Commands.literal("grant")
                .then(Commands.argument("target", WORD).then(Commands.literal("only")
                        .then(Commands.argument("advancement", StringArgumentType.greedyString()).executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "advancement");
                            target(ctx).getAdvancements().award(server.getAdvancements().getOrCreate(ResourceLocation.parse(id)), "requirement");
                            ctx.getSource().sendSuccess(() -> Component.literal("Granted the advancement " + id), false);
                            return 1;
                        }))))));
    }

    /** One [name=value] pair of a /setblock block state. */
    private static <T extends Comparable<T>> BlockState withValue(BlockState state, String name, String value) {
        @SuppressWarnings("unchecked")
        Property<T> property = (Property<T>) state.getBlock().getStateDefinition().getProperty(name);
        return state.setValue(property, property.getValue(value).orElseThrow());
    }

    private ServerPlayer target(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "target");
        if (name.equals("@s") && ctx.getSource().getEntity() instanceof ServerPlayer self) return self;
        ServerPlayer found = server.getPlayerList().getPlayerByName(name.equals("@p") || name.equals("@s") ? "Dev" : name);
        if (found == null) throw new IllegalArgumentException("No player was found");
        return found;
    }

    /** One input line; false ends the session. */
    private boolean handle(String line) throws Exception {
        String[] a = line.split(" +");
        switch (a[0]) {
            case "quit" -> {
                quit();
                return false;
            }
            case "key" -> {
                KeyMapping key = KeyMapping.get(a[1]);
                if (key == null) System.out.println("[host] no key mapping " + a[1]);
                else {
                    key.click();
                    mc.tick();
                }
            }
            case "screen" -> printScreen();
            case "click" -> click(line.substring(6).strip(), a);
            case "scroll" -> screen().mouseScrolled(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0, Double.parseDouble(a[3]));
            case "type" -> type(line.substring(5));
            case "esc" -> {
                if (mc.screen == null) mc.pauseGame(false);
                else mc.screen.keyPressed(256, 0, 0);
            }
            case "sneak" -> player.setShiftKeyDown(a.length < 2 || a[1].equals("on"));
            case "look" -> look(pos(a, 1), a.length > 4 ? Direction.byName(a[4]) : Direction.UP);
            case "use" -> use(pos(a, 1));
            case "break" -> breakBlock(pos(a, 1));
            case "attack" -> attack();
            case "frame" -> frame();
            case "loot" -> System.out.println("[loot] " + LootModifierManager.roll(server.overworld(), ResourceLocation.parse(a[1])));
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            default -> {
                if (line.startsWith("/")) mc.player.connection.sendCommand(line.substring(1));
                else System.out.println("[host] unknown line: " + line);
            }
        }
        // A client stopped by the game itself (a quit button) ends the session like quit.
        return mc.isRunning();
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private Screen screen() {
        if (mc.screen == null) throw new IllegalStateException("no screen is open");
        return mc.screen;
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, server));
            server.tickServer();
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, server));
            mc.tick();
            mc.renderFrame(0, 0);
        }
    }

    /** The crosshair's target; the player turns to face it. */
    private void look(BlockPos pos, Direction side) {
        face = side;
        Vec3 target = Vec3.atCenterOf(pos).add(side.getStepX() * 0.5, side.getStepY() * 0.5, side.getStepZ() * 0.5);
        Vec3 eye = player.getEyePosition();
        double dx = target.x - eye.x, dy = target.y - eye.y, dz = target.z - eye.z;
        player.setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
        player.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        mc.hitResult = new BlockHitResult(target, side, pos, false);
    }

    /** Breaks the block as the player, then lists the stacks that fell into the level. */
    private void breakBlock(BlockPos pos) {
        List<Entity> before = new ArrayList<>();
        server.overworld().getAllEntities().forEach(before::add);
        System.out.println("[host] broken: " + player.gameMode.destroyBlock(pos));
        for (Entity entity : server.overworld().getAllEntities()) {
            if (entity instanceof ItemEntity item && !before.contains(item)) {
                System.out.println("[drop] " + item.getItem().getCount() + " " + BuiltInRegistries.ITEM.getKey(item.getItem().getItem()));
            }
        }
    }

    /** The player hits the living entity nearest the crosshair target, then the living entities around it are listed. */
    private void attack() {
        Vec3 aim = mc.hitResult == null ? player.getEyePosition() : mc.hitResult.getLocation();
        List<LivingEntity> living = new ArrayList<>();
        for (Entity entity : server.overworld().getAllEntities()) if (entity instanceof LivingEntity e && e.isAlive()) living.add(e);
        LivingEntity target = living.stream().filter(e -> e != player)
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(aim.x, aim.y, aim.z))).orElse(null);
        if (target == null) {
            System.out.println("[host] nothing to attack");
            return;
        }
        System.out.println("[host] attack: " + target.getType());
        player.attack(target);
        for (LivingEntity e : living) {
            if (e.isAlive() && e.distanceToSqr(target) <= 64) {
                System.out.printf("[entity] %s at %.1f,%.1f,%.1f health %.2f fire %d%n", e.getType(), e.getX(), e.getY(), e.getZ(),
                        e.getHealth(), e.getRemainingFireTicks());
            }
        }
    }

    /** Renders one frame and lists what it drew in the world: vertices per render type, then each mesh drawn. */
    private void frame() {
        Map<String, Integer> before = Map.copyOf(mc.renderBuffers().bufferSource().drawnVertices());
        VertexBuffer.takeDraws();
        mc.renderFrame(0, 0);
        boolean drawn = false;
        for (Map.Entry<String, Integer> entry : mc.renderBuffers().bufferSource().drawnVertices().entrySet()) {
            int n = entry.getValue() - before.getOrDefault(entry.getKey(), 0);
            if (n > 0) System.out.println("[world] " + entry.getKey() + " " + n + " vertices");
            drawn |= n > 0;
        }
        for (VertexBuffer.Draw draw : VertexBuffer.takeDraws()) {
            System.out.println("[world] " + draw.renderType() + " " + draw.vertexCount() + " vertices");
            drawn = true;
        }
        if (!drawn) System.out.println("[world] nothing");
    }

    private void use(BlockPos pos) {
        var before = player.containerMenu;
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        System.out.println("[host] use: " + player.gameMode.useItemOn(player, player.level(), player.getItemInHand(InteractionHand.MAIN_HAND),
                InteractionHand.MAIN_HAND, hit));
        if (player.containerMenu != before && player.containerMenu instanceof ChestMenu menu) {
            mc.setScreen(new ContainerScreen(menu, mc.player.getInventory(),
                    server.overworld().getBlockState(pos).getBlock().getName()));
        }
    }

    private void printScreen() {
        Screen screen = mc.screen;
        if (mc.gameRenderer.currentEffect() != null) System.out.println("[post] " + mc.gameRenderer.currentEffect());
        System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getName()));
        if (screen == null) return;
        for (GuiEventListener child : screen.children()) {
            if (child instanceof AbstractWidget w) {
                String value = w instanceof EditBox box ? " value=\"" + box.getValue() + "\"" : "";
                System.out.println("[widget] " + w.getClass().getSimpleName() + " \"" + w.getMessage().getString() + "\"" + value
                        + " at " + w.getX() + "," + w.getY() + " " + w.getWidth() + "x" + w.getHeight()
                        + (w.active ? "" : " inactive") + (w.visible ? "" : " hidden"));
            }
        }
        GuiGraphics graphics = mc.renderFrame(0, 0);
        for (GuiGraphics.Text text : graphics.texts()) {
            System.out.println("[" + text.kind() + "] " + text.x() + "," + text.y() + " " + text.text());
        }
        for (GuiGraphics.Image image : graphics.images()) {
            System.out.println("[image] " + image.texture() + " at " + image.x() + "," + image.y() + " " + image.width() + "x" + image.height());
        }
    }

    /** click <label>, or click <x> <y> [button]. */
    private void click(String label, String[] a) {
        Screen screen = screen();
        double x, y;
        int button = 0;
        if (a.length >= 3 && a[1].matches("-?\\d+") && a[2].matches("-?\\d+")) {
            x = Integer.parseInt(a[1]) + 0.5;
            y = Integer.parseInt(a[2]) + 0.5;
            if (a.length > 3) button = Integer.parseInt(a[3]);
        } else {
            AbstractWidget widget = screen.children().stream().filter(c -> c instanceof AbstractWidget w && w.visible
                            && w.getMessage().getString().equals(label)).map(c -> (AbstractWidget) c).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no widget labelled \"" + label + "\""));
            x = widget.getX() + widget.getWidth() / 2.0;
            y = widget.getY() + widget.getHeight() / 2.0;
        }
        screen.mouseClicked(x, y, button);
        screen.mouseReleased(x, y, button);
    }

    private void type(String text) {
        Screen screen = screen();
        if (screen.getFocused() == null) {
            screen.children().stream().filter(c -> c instanceof EditBox).findFirst().ifPresent(screen::setFocused);
        }
        for (char c : text.toCharArray()) screen.charTyped(c, 0);
    }

    private void quit() {
        for (ServerLevel level : server.getAllLevels()) NeoForge.EVENT_BUS.post(new LevelEvent.Save(level));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.getPlayerList().remove(player);
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        server.saveEverything(false, true, true);
        server.stopServer();
        mc.stop();
        System.out.println("[host] stopped");
    }
}
