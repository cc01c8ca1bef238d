/*
 * Two-argument function type, with its own type for each argument and for the result.
 */
package com.google.common.labs.base;

import com.google.common.annotations.GwtCompatible;

/** A function of two arguments. */
@GwtCompatible
@FunctionalInterface
public interface BinaryFunction<F1, F2, T> {
  T apply(F1 first, F2 second);
}
