// Stand-in for net.minecraft.Util (Minecraft 1.21.1): the platform opener, which prints what it would open,
// not the real code.
package net.minecraft;

import java.nio.file.Path;

public final class Util {
    private Util() {
    }

    public static OS getPlatform() {
        return OS.STAND_IN;
    }

    /** Stand-in platform: opening a file or link only prints it. */
    public enum OS {
        STAND_IN;

        public void openPath(Path path) {
            // Only prints, where Minecraft opens it.
            System.out.println("[os] open " + path.toAbsolutePath().normalize());
        }
    }
}
