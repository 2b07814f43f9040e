// Stand-in for com.mojang.datafixers.kinds.Applicative (DataFixerUpper 8): combines several App values into one
// (here through a single n-ary method used by Products.apply), not the real code.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

/**
 * Does not extend Functor here, unlike DataFixerUpper's Applicative, and offers no ap or lift
 * methods.
 */
public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu {
    }

    <A> App<F, A> point(A value);

    /** Stand-in combinator: applies {@code function} to the values of {@code args}, in order. */
    <R> App<F, R> applyAll(List<? extends App<F, ?>> args, Function<List<Object>, R> function);
}
