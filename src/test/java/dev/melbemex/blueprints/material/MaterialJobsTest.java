/*
 * Checks the mod's material content in two ways: through HostRun, which runs a launcher session on
 * a temporary directory with scripted console lines and returns the printed transcript, and
 * in-process. The in-process tests call boot, which registers the mod into the built-in registries
 * once and shares one static MinecraftServer across tests. expectedTab is the single source of the
 * item list. It scripts the /give commands and is also compared with the creative tab's display
 * order. The in-process tests then inspect registries, fight with real entities, feed drops to
 * AutoSmeltHandler and invoke the pipe mixin's handler reflectively.
 */
package dev.melbemex.blueprints.material;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.mixin.gtceu.MaterialPipeBlockMixin;
import host.HostRun;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Jobs 1 (mod loading), 20 (materials) and 21 (GTCEu pipe tint mixin). */
class MaterialJobsTest {
    /**
     * Order matters: expectedTab walks this array to build the tab order, so reordering it changes
     * the expected creative tab.
     */
    private static final String[] MATERIALS = {"ferrolite", "cobaltite", "ignisite", "asterite", "selenite", "rubarite"};

    /**
     * JUnit gives each test a fresh directory; HostRun.newDir and boot root their worlds under it.
     */
    @TempDir
    Path tmp;

    /** Every item of the mod, in the creative tab's order: blocks, then tools and armour per material, then economy. */
    private static List<String> expectedTab() {
        // Blocks and gear are kept apart and joined at the end, so all blocks come before all
        // tools even though both are built in one pass per material.
        List<String> blocks = new ArrayList<>();
        List<String> gear = new ArrayList<>();
        for (String m : MATERIALS) {
            blocks.add(m + "_ore");
            // Only ferrolite has a deepslate ore, which gives 6 ores + 1 deepslate ore + 6 storage
            // blocks = 13 blocks.
            if (m.equals("ferrolite")) blocks.add(m + "_deepslate_ore");
            blocks.add(m + "_block");
            for (String kind : List.of("pickaxe", "axe", "shovel", "sword", "hammer", "excavator", "helmet", "chestplate", "leggings", "boots")) {
                // Hammers exist for every material but ferrolite (5) and excavators for the last
                // three, so gear is 6 × 8 base pieces + 5 + 3 = 56 items.
                boolean hammer = !m.equals("ferrolite"), excavator = m.equals("asterite") || m.equals("selenite") || m.equals("rubarite");
                if ((kind.equals("hammer") && !hammer) || (kind.equals("excavator") && !excavator)) continue;
                gear.add(m + "_" + kind);
            }
        }
        // Guards the table's own arithmetic, so an edit to MATERIALS or to the rules fails here
        // before any tab comparison.
        assertEquals(13, blocks.size());
        assertEquals(56, gear.size());
        blocks.addAll(gear);
        // The two economy items close the list, for 13 + 56 + 2 = 71 entries.
        blocks.addAll(List.of("baton_de_vente", "coffre_comptoir"));
        return blocks;
    }

    /** Job 1 from the launcher: the start line, /give of every item; /quetes livre carries QuestOpenPayload through its codec. */
    @Test
    void modLoadsAndGivesEveryItem() throws Exception {
        List<String> lines = new ArrayList<>();
        // One /give per expected item; the trailing "screen" line makes the host report the open
        // screen, which is how the book opening is observed below.
        for (String id : expectedTab()) lines.add("/give Dev melbemex:" + id);
        lines.addAll(List.of("/quetes livre", "screen"));
        String out = HostRun.run(HostRun.newDir(tmp), lines.toArray(new String[0]));
        assertTrue(out.contains("[Melbemex] Materiaux du Consortium enregistres."), out);
        // The failure message leads with the id, so the missing item shows above the full
        // transcript.
        for (String id : expectedTab()) assertTrue(out.contains("[chat] Gave 1 melbemex:" + id + " to Dev"), id + "\n" + out);
        assertTrue(out.contains("[screen] dev.melbemex.blueprints.client.gui.QuestBookScreen"), out);
        // Any host-reported error fails the run even when every expected line appeared.
        assertFalse(out.contains("[host] error"), out);
    }

    /**
     * Job 20 from the launcher: the player (at 0 0 0) hits the top face of a block ahead and below; a selenite hammer
     * (radius 2) breaks the 5x5 square in that face's plane (not across the look), pickaxe blocks only.
     */
    @Test
    void hammerBreaksTheSquareOfTheHitFace() throws Exception {
        // With the top face of 2 0 0 hit at radius 2, the square spans x 0..4 and z -2..2 at y 0.
        // So 4 0 -2 and 2 0 2 fall inside it, while 5 0 0 (x out of range) and 2 -1 0 (below the
        // plane) fall outside. The sand at 1 0 1 is inside but is not a pickaxe block.
        String out = HostRun.run(HostRun.newDir(tmp), "/give Dev melbemex:selenite_hammer",
                "/setblock 2 0 0 stone", "/setblock 4 0 -2 stone", "/setblock 2 0 2 melbemex:rubarite_ore",
                "/setblock 5 0 0 stone", "/setblock 2 -1 0 stone", "/setblock 1 0 1 sand",
                "look 2 0 0 up", "break 2 0 0",
                "break 4 0 -2", "break 2 0 2", "break 5 0 0", "break 2 -1 0", "break 1 0 1");
        // The first break, then (already gone) the square's stone and ore; outside the square and sand stay.
        // Selenite smelts what it breaks: cobblestone to stone, sand to glass; the ore has no smelting result.
        int at = out.indexOf("> break 2 0 0");
        // The first break reports all three drops of the square: the ore, the hit stone's
        // cobblestone smelted to stone, and the stone from 4 0 -2. Re-breaking 4 0 -2 and 2 0 2
        // then reports false.
        assertEquals("""
                > break 2 0 0
                [host] broken: true
                [drop] 1 melbemex:rubarite_ore
                [drop] 1 minecraft:stone
                [drop] 1 minecraft:stone
                > break 4 0 -2
                [host] broken: false
                > break 2 0 2
                [host] broken: false
                > break 5 0 0
                [host] broken: true
                [drop] 1 minecraft:stone
                > break 2 -1 0
                [host] broken: true
                [drop] 1 minecraft:stone
                > break 1 0 1
                [host] broken: true
                [drop] 1 minecraft:glass
                """, out.substring(at, out.indexOf("> quit")), out);
    }

    // ---- in-process: the mod loaded as the launcher does, on a server of its own ----

    private static MinecraftServer server;

    /**
     * Registration runs only while the mod's economy item is missing, so it happens once per JVM.
     * Blocks are posted before items, which the BlockItem checks rely on; synchronized keeps two
     * callers from registering or creating the server twice.
     */
    private static synchronized ServerLevel boot(Path dir) {
        if (!BuiltInRegistries.ITEM.containsKey(id("baton_de_vente"))) {
            ModContainer container = new ModContainer(MelbemexBlueprints.MOD_ID);
            IEventBus modBus = container.getEventBus();
            new MelbemexBlueprints(modBus, container);
            modBus.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
            modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
            modBus.post(new RegisterEvent(Registries.BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE));
            modBus.post(new RegisterEvent(Registries.ARMOR_MATERIAL, BuiltInRegistries.ARMOR_MATERIAL));
            modBus.post(new RegisterEvent(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB));
            modBus.post(new RegisterEvent(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS));
        }
        // The server is made on the first boot and kept, so later tests reuse it with the
        // directory of whichever test booted first.
        if (server == null) server = new MinecraftServer(dir);
        return server.overworld();
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("melbemex", path);
    }

    private static Item item(String path) {
        // A path with a colon is a full id such as minecraft:raw_iron; a bare path is taken in the
        // melbemex namespace.
        return BuiltInRegistries.ITEM.get(path.contains(":") ? ResourceLocation.parse(path) : id(path));
    }

    /** Job 1 registries and job 20 table: tab order, block items, block entity, loot codec, tiers, armour, unbreakable, fire. */
    @Test
    void registriesAndMaterialTable() {
        boot(tmp);
        // Each displayed stack is mapped to its registry path, so the comparison checks both
        // membership and order.
        List<String> tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("materiaux")).getDisplayItems().stream()
                .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        assertEquals(expectedTab(), tab);
        // By expectedTab's construction, the first 13 entries are the blocks, and each must be a
        // BlockItem bound to the block of the same name.
        for (String b : tab.subList(0, 13)) {
            assertEquals(BuiltInRegistries.BLOCK.get(id(b)), assertInstanceOf(BlockItem.class, item(b)).getBlock(), b);
        }
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(id("coffre_comptoir")));
        assertTrue(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.containsKey(id("fragment_contrat")));

        var tier = assertInstanceOf(TieredItem.class, item("rubarite_excavator")).getTier();
        assertEquals(List.of(10000, 90.0f, 11.5f, 30), List.of(tier.getUses(), tier.getSpeed(), tier.getAttackDamageBonus(), tier.getEnchantmentValue()));
        // The tier's incorrect-for-drops tag is expected per material, in the mod namespace.
        assertEquals(id("incorrect_for_rubarite_tool"), tier.getIncorrectBlocksForDrops().location());
        assertEquals(2600, ((TieredItem) item("ferrolite_axe")).getTier().getUses());
        // Ferrolite wears and burns; cobaltite is unbreakable only; ignisite and rubarite are both.
        for (String m : MATERIALS) {
            ItemStack pick = new ItemStack(item(m + "_pickaxe"));
            // Being unbreakable goes with not being damageable, so both checks use one flag, the
            // second one negated.
            boolean unbreakable = !m.equals("ferrolite"), fire = m.equals("ignisite") || m.equals("rubarite");
            assertEquals(unbreakable, pick.has(DataComponents.UNBREAKABLE), m);
            assertEquals(!unbreakable, pick.isDamageableItem(), m);
            assertEquals(fire, item(m + "_leggings").isFireResistant(), m);
        }
        // Expected defence per piece, index-aligned with the pieces array.
        int[] defence = {6, 14, 11, 6};
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        for (int i = 0; i < 4; i++) assertEquals(defence[i], ((ArmorItem) item("rubarite_" + pieces[i])).getDefense(), pieces[i]);
        assertEquals(9, ((ArmorItem) item("ferrolite_chestplate")).getDefense());
    }

    /**
     * Every mob stands on the x axis at y 64, so x alone sets its distance from the player at x
     * -1.
     */
    private static <T extends LivingEntity> T spawn(ServerLevel level, T entity, double x) {
        entity.setPos(x, 64, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    /** Job 20 swords, hit by a player: ignisite burns the target; rubarite cleaves others nearby, not allies, attacker or the far. */
    @Test
    void swordEffects() {
        ServerLevel level = boot(tmp);
        // Player at x -1: the target at 0 is one block ahead, the ally at 1 and the near zombie at
        // 2 are close, and the far zombie at 8 is nine blocks away.
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Hitter"));
        player.setPos(-1, 64, 0);
        level.addFreshEntity(player);

        Zombie target = spawn(level, new Zombie(EntityType.ZOMBIE, level), 0);
        Zombie near = spawn(level, new Zombie(EntityType.ZOMBIE, level), 2);
        // Anonymous subclass whose only change is being allied to this player, to check that the
        // cleave skips allies.
        Zombie ally = spawn(level, new Zombie(EntityType.ZOMBIE, level) {
            @Override
            public boolean isAlliedTo(Entity other) {
                return other == player;
            }
        }, 1);
        Zombie far = spawn(level, new Zombie(EntityType.ZOMBIE, level), 8);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("ferrolite_sword")));
        // Ferrolite is the baseline: no fire and no splash onto the near zombie.
        player.attack(target);
        assertFalse(target.isOnFire());
        assertEquals(20.0f, near.getHealth());

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("ignisite_sword")));
        player.attack(target);
        // One ignisite hit must leave exactly 120 fire ticks on the target.
        assertEquals(120, target.getRemainingFireTicks());
        assertEquals(20.0f, near.getHealth());

        // Target health is read just before the rubarite hit because the earlier hits already hurt
        // it.
        float before = target.getHealth();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("rubarite_sword")));
        player.attack(target);
        // The near zombie takes 5.75 from its 20 health, and the damage is credited to the player.
        assertEquals(20.0f - 5.75f, near.getHealth());
        assertEquals(player, near.getLastDamageSource().getEntity());
        assertEquals(20.0f, ally.getHealth());
        assertEquals(20.0f, far.getHealth());
        assertEquals(20.0f, player.getHealth());
        assertTrue(target.getHealth() < before);
    }

    /**
     * Builds a BlockDropsEvent for stone at the origin, holding three of each dropped item and the
     * tool (an empty string means no tool). It calls the handler directly, then reads the same
     * list back as "count id" strings in order.
     */
    private static List<String> drops(ServerLevel level, String tool, String... dropped) {
        List<ItemEntity> list = new ArrayList<>();
        for (String d : dropped) list.add(new ItemEntity(level, 0, 60, 0, new ItemStack(item(d), 3)));
        AutoSmeltHandler.onBlockDrops(new BlockDropsEvent(level, BlockPos.ZERO, Blocks.STONE.defaultBlockState(), null, list, null,
                tool.isEmpty() ? ItemStack.EMPTY : new ItemStack(item(tool))));
        return list.stream().map(e -> e.getItem().getCount() + " " + BuiltInRegistries.ITEM.getKey(e.getItem().getItem())).toList();
    }

    /** Job 20 auto-smelt: selenite and rubarite tools smelt the drops (count kept, one pass); others and no recipe leave them. */
    @Test
    void autoSmeltOnlyForSeleniteAndRubarite() {
        ServerLevel level = boot(tmp);
        // Raw iron becomes ingots and cobblestone becomes stone, counts kept at 3. The cobblestone
        // stopping at stone shows a single pass, and dirt, with no smelting result, passes
        // through.
        assertEquals(List.of("3 minecraft:iron_ingot", "3 minecraft:stone", "3 minecraft:dirt"),
                drops(level, "selenite_shovel", "minecraft:raw_iron", "minecraft:cobblestone", "minecraft:dirt"));
        assertEquals(List.of("3 minecraft:iron_ingot"), drops(level, "rubarite_hammer", "minecraft:raw_iron"));
        // Asterite is not a smelting material, so even its excavator leaves raw iron; a vanilla
        // pickaxe and an empty hand do the same.
        assertEquals(List.of("3 minecraft:raw_iron"), drops(level, "asterite_excavator", "minecraft:raw_iron"));
        assertEquals(List.of("3 minecraft:raw_iron"), drops(level, "minecraft:stone_pickaxe", "minecraft:raw_iron"));
        assertEquals(List.of("3 minecraft:raw_iron"), drops(level, "", "minecraft:raw_iron"));
    }

    /** Job 21: the mixin is listed, and its handler gives full alpha to colours with alpha 0, leaving -1 and opaque ones. */
    @Test
    void pipeTintMixin() throws Exception {
        JsonObject config;
        // Reads the mixin config from the classpath; the package joined to the first listed mixin
        // must name the mixin class.
        try (var in = MaterialJobsTest.class.getResourceAsStream("/melbemex.mixins.json")) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String name = config.get("package").getAsString() + "." + config.getAsJsonArray("mixins").get(0).getAsString();
        assertEquals(MaterialPipeBlockMixin.class.getName(), name);

        // Looked up by exact name and parameter type, so renaming the handler breaks this check.
        Method handler = MaterialPipeBlockMixin.class.getDeclaredMethod("melbemex$restoreOpaqueAlpha", CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // An empty anonymous subclass is enough to get an instance to invoke the handler on.
        MaterialPipeBlockMixin mixin = new MaterialPipeBlockMixin() {
        };
        // Input and expected colour pairs. 0x00FF8800 gains alpha FF to become 0xFFFF8800, and 0
        // becomes opaque black. -1 stays as it is, and any nonzero alpha, even 0x01, is kept.
        int[][] cases = {{0x00FF8800, 0xFFFF8800}, {0, 0xFF000000}, {-1, -1}, {0x80FF8800, 0x80FF8800}, {0x01000000, 0x01000000}};
        for (int[] c : cases) {
            // Each case gets a fresh cancellable callback that holds the input as its return
            // value; the handler's result is read back from it.
            CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("tinted", true, c[0]);
            handler.invoke(mixin, cir);
            assertEquals(c[1], (int) cir.getReturnValue(), Integer.toHexString(c[0]));
        }
    }
}
