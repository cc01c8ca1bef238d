package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;

import java.util.function.BiConsumer;

/**
 * A mutable reduction operation that accumulates a pair of input elements into a mutable result
 * object. The {@link #accumulate} method is typically written as a method reference on the
 * collection object. {@code reduction -> object::accumulate}
 *
 * @param <C> the type of the mutable result object
 * @param <L> the type of the left-side input elements
 * @param <R> the type of the right-side input elements
 */
@GwtCompatible
public interface BiAccumulator<C, L, R> {

  /** Modifies {@code reduction} to accumulate the {@code left} and {@code right} elements. */
  void accumulate(C reduction, L left, R right);

  /** Adapts this {@link BiAccumulator} as a {@link BiConsumer} into {@code object}. */
  default BiConsumer<L, R> into(C object) {
    // The null check runs at each accumulate call, not when into is called. A null object fails
    // only on the first pair.
    return (l, r) -> accumulate(Preconditions.checkNotNull(object), l, r);
  }
}
