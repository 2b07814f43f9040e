// Stand-in for com.mojang.blaze3d.platform.InputConstants (Minecraft 1.21.1): key types and named keys without GLFW, not the real code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public static final int KEY_ESCAPE = 256, KEY_RETURN = 257, KEY_TAB = 258, KEY_BACKSPACE = 259, KEY_DELETE = 261;
    public static final int KEY_RIGHT = 262, KEY_LEFT = 263, KEY_DOWN = 264, KEY_UP = 265, KEY_HOME = 268, KEY_END = 269;
    public static final int KEY_SPACE = 32, KEY_LSHIFT = 340;
    private static final Map<String, Key> NAME_MAP = new HashMap<>();
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    /**
     * Only keys already made by getOrCreate are found here. Minecraft registers its named keys up
     * front and parses a type prefix with a number before throwing.
     */
    public static Key getKey(String name) {
        Key key = NAME_MAP.get(name);
        if (key == null) throw new IllegalArgumentException("Unknown key name: " + name);
        return key;
    }

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String defaultPrefix;
        private final Map<Integer, Key> map = new HashMap<>();

        Type(String defaultPrefix) { this.defaultPrefix = defaultPrefix; }

        public Key getOrCreate(int value) {
            Key key = map.get(value);
            if (key == null) {
                key = new Key(defaultPrefix + "." + keyName(this, value), this, value);
                map.put(value, key);
                NAME_MAP.put(key.getName(), key);
            }
            return key;
        }

        private static String keyName(Type type, int v) {
            if (v < 0) return "unknown";
            if (type == MOUSE) return v == 0 ? "left" : v == 1 ? "right" : v == 2 ? "middle" : String.valueOf(v + 1);
            if (type == SCANCODE) return String.valueOf(v);
            if (v >= 65 && v <= 90 || v >= 48 && v <= 57) return String.valueOf((char) Character.toLowerCase(v));
            if (v >= 290 && v <= 314) return "f" + (v - 289);
            // Keys outside this short list get a bare number as name, where Minecraft names many
            // more.
            return switch (v) {
                case KEY_ESCAPE -> "escape"; case KEY_RETURN -> "enter"; case KEY_TAB -> "tab";
                case KEY_BACKSPACE -> "backspace"; case KEY_DELETE -> "delete"; case KEY_SPACE -> "space";
                case KEY_LSHIFT -> "left.shift"; case KEY_LEFT -> "left"; case KEY_RIGHT -> "right";
                case KEY_UP -> "up"; case KEY_DOWN -> "down";
                default -> String.valueOf(v);
            };
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        private Key(String name, Type type, int value) { this.name = name; this.type = type; this.value = value; }

        public Type getType() { return type; }
        public int getValue() { return value; }
        public String getName() { return name; }
        @Override public String toString() { return name; }
    }
}
