/*
 * Holds the client's UI theme preference in a NeoForge config spec, built once in the static
 * initializer with CONSORTIUM as the default. Until the spec is loaded, reads fall back to
 * CONSORTIUM and writes are dropped, so callers may query it at any time.
 */
package dev.melbemex.blueprints.client.theme;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ClientUiThemeConfig {

    public static final ModConfigSpec SPEC;

    public enum Theme {
        CONSORTIUM("theme.melbemex.consortium"),
        CLASSIC("theme.melbemex.classic");

        private final String translationKey;

        Theme(final String translationKey) {
            this.translationKey = translationKey;
        }

        public String translationKey() {
            return this.translationKey;
        }

        public Theme next() {
            // Toggles between the two constants: CONSORTIUM gives CLASSIC, and any other value
            // gives CONSORTIUM.
            return this == CONSORTIUM ? CLASSIC : CONSORTIUM;
        }
    }

    private static final ModConfigSpec.EnumValue<Theme> UI_THEME;

    static {
        final ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        UI_THEME = builder
                .comment("Theme local de l'inventaire, du livre de recettes et de JEI.")
                .defineEnum("interfaceTheme", Theme.CONSORTIUM);
        SPEC = builder.build();
    }

    private ClientUiThemeConfig() {
    }

    public static Theme get() {
        return SPEC.isLoaded() ? UI_THEME.get() : Theme.CONSORTIUM;
    }

    public static boolean isLoaded() {
        return SPEC.isLoaded();
    }

    public static void set(final Theme theme) {
        if (!SPEC.isLoaded()) {
            return;
        }
        UI_THEME.set(theme);
        // The value is saved straight after it is set, so each toggle is written to the config
        // file.
        SPEC.save();
    }
}
