// Stand-in for com.mojang.blaze3d.platform.Window (Minecraft 1.21.1): a fixed 1280x720 window at GUI scale 3, not the real code.
package com.mojang.blaze3d.platform;

public class Window {
    public int getWidth() { return 1280; }
    public int getHeight() { return 720; }
    public int getGuiScaledWidth() { return 427; }
    public int getGuiScaledHeight() { return 240; }
    /**
     * Always 0 here; Minecraft returns the GLFW handle of the window.
     */
    public long getWindow() { return 0L; }
}
