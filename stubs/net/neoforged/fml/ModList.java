// Stand-in for net.neoforged.fml.ModList (FML / NeoForge 21.1): the ids of the loaded mods, filled by the host, not the real code.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    /**
     * Only minecraft and neoforge are listed at start. Any other id appears only after addMod is
     * called.
     */
    private final Set<String> modIds = new LinkedHashSet<>(List.of("minecraft", "neoforge"));

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    /** Declares a loaded mod (done by ModContainer, EconomyCraft.init and StandInJeiRuntime.start). */
    public void addMod(String modId) {
        modIds.add(modId);
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }

    public int size() {
        return modIds.size();
    }
}
