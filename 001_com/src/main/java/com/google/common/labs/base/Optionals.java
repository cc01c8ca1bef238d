/*
 * Compares two optionals by presence first, and by the caller's predicate only when both hold
 * values.
 */
package com.google.common.labs.base;

import java.util.Optional;
import java.util.function.BiPredicate;

/** Static helpers for {@link Optional}. */
public final class Optionals {
  private Optionals() {}

  /**
   * Returns whether two optionals match: true when both are empty, false when exactly one is
   * empty, and otherwise the result of {@code predicate} on the two values.
   */
  public static <A, B> boolean match(
      Optional<A> left, Optional<B> right, BiPredicate<? super A, ? super B> predicate) {
    if (left.isPresent() != right.isPresent()) {
      return false;
    }
    // Reached only when both are present or both are empty, so the predicate never sees a missing
    // value; two empty optionals give true without calling it.
    return !left.isPresent() || predicate.test(left.get(), right.get());
  }
}
