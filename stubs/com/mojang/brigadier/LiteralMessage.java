// Stand-in for com.mojang.brigadier.LiteralMessage (Brigadier 1.3): a fixed string message, not the real code.
package com.mojang.brigadier;

public class LiteralMessage implements Message {
    private final String string;

    public LiteralMessage(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        return string;
    }
}
