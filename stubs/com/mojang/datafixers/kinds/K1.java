// Stand-in for com.mojang.datafixers.kinds.K1 (DataFixerUpper 8): marker of a type constructor, not the real code.
package com.mojang.datafixers.kinds;

public interface K1 {
}
