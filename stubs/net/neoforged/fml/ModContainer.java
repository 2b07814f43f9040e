// Stand-in for net.neoforged.fml.ModContainer (FML / NeoForge 21.1): a mod's id, its mod bus and its configs, not the real code.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new LinkedHashMap<>();

    /** Builds the mod's own bus, which only takes IModBusEvent events. */
    public ModContainer(String modId) {
        this(modId, BusBuilder.builder().markerType(IModBusEvent.class).build());
    }

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
        // The container declares its own id in ModList as it is built, whereas in FML the loader
        // fills the mod list from the discovered mods.
        ModList.get().addMod(modId);
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        registerConfig(type, spec, modId + "-" + type.extension() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        spec.setFileName(fileName);
        configs.put(type, spec);
    }

    /**
     * Host side: loads every registered config from {@code configDir/<modid>-<type>.toml} (written with the
     * defaults when missing or incomplete). After this, ModConfigSpec.isLoaded() is true and save() writes back.
     */
    public void loadConfigs(Path configDir) {
        configs.values().forEach(spec -> spec.load(configDir.resolve(spec.getFileName())));
    }
}
