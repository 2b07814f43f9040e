// Stand-in for net.minecraft.client.KeyMapping (Minecraft 1.21.1): named key bindings with a click counter and a registry by name, not the real code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping implements Comparable<KeyMapping> {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final String category;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
        ALL.put(name, this);
    }

    /** Every mapping created so far, by name (stand-in helper for the launcher). */
    public static KeyMapping get(String name) { return ALL.get(name); }
    public static Collection<KeyMapping> all() { return Collections.unmodifiableCollection(ALL.values()); }

    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : ALL.values()) if (mapping.key.equals(key)) mapping.clickCount++;
    }

    public static void set(InputConstants.Key key, boolean held) {
        for (KeyMapping mapping : ALL.values()) if (mapping.key.equals(key)) mapping.setDown(held);
    }

    public static void releaseAll() {
        for (KeyMapping mapping : ALL.values()) mapping.release();
    }

    /** One press of this mapping, whatever its key (stand-in helper for the launcher). */
    public void click() { clickCount++; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() { return isDown; }
    public void setDown(boolean down) { isDown = down; }
    public void release() { clickCount = 0; isDown = false; }
    public String getName() { return name; }
    public InputConstants.Key getKey() { return key; }

    @Override
    public int compareTo(KeyMapping other) {
        // Orders by raw category and name strings; Minecraft orders categories by their set order
        // and names by translated text.
        int c = category.compareTo(other.category);
        return c != 0 ? c : name.compareTo(other.name);
    }
}
