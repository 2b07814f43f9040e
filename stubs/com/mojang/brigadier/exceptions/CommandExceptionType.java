// Stand-in for com.mojang.brigadier.exceptions.CommandExceptionType (Brigadier 1.3): marker of exception kinds, not the real code.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
