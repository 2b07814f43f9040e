// Stand-in for net.neoforged.fml.config.ModConfig (FML / NeoForge 21.1): only the config Type enum, not the real code.
package net.neoforged.fml.config;

import java.util.Locale;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER,
        STARTUP;

        /** File name part: {@code <modid>-<extension>.toml}. */
        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
