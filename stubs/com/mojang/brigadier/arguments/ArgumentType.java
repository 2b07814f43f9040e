// Stand-in for com.mojang.brigadier.arguments.ArgumentType (Brigadier 1.3): parses one argument from the reader, not the real code.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * No default suggestion or example methods here, unlike Brigadier.
     */
    T parse(StringReader reader) throws CommandSyntaxException;
}
