// Stand-in for com.mojang.datafixers.kinds.App (DataFixerUpper 8): a value of kind F applied to A, not the real code.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
