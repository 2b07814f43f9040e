// Stand-in for com.mojang.brigadier.Message (Brigadier 1.3): a text with a plain string, not the real code.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
