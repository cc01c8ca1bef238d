/*
 * Immutable holder of two values whose equals, hashCode and toString go through both values; nulls
 * are allowed because they use Objects.equals and Objects.hashCode.
 */
package com.google.common.base;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

import org.jspecify.nullness.Nullable;

/**
 * An immutable pair of two values. The values are reachable as the public fields {@code first}
 * and {@code second} or through {@link #getFirst} and {@link #getSecond}; two pairs are equal when
 * both of their values are equal.
 */
public final class Pair<A, B> implements Serializable {
  private static final long serialVersionUID = 0;

  /**
   * The fields are final, but the values themselves can still change when they are mutable.
   */
  public final A first;
  public final B second;

  private Pair(A first, B second) {
    this.first = first;
    this.second = second;
  }

  /** Returns a pair of the two given values. */
  public static <A, B> Pair<A, B> of(A first, B second) {
    return new Pair<>(first, second);
  }

  public A getFirst() {
    return first;
  }

  public B getSecond() {
    return second;
  }

  /** Returns a comparator that orders pairs by their first values alone. */
  public static <A extends Comparable<? super A>, B> Comparator<Pair<A, B>> compareByFirst() {
    // Second values are ignored, so pairs with equal first values compare as 0 even when they are
    // not equal; a null first value on the left side throws NullPointerException.
    return (left, right) -> left.first.compareTo(right.first);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (!(other instanceof Pair)) {
      return false;
    }
    Pair<?, ?> that = (Pair<?, ?>) other;
    return Objects.equals(first, that.first) && Objects.equals(second, that.second);
  }

  @Override
  public int hashCode() {
    // E.g. Pair.of(1, 2) hashes to 31 * 1 + 2 = 33; a null value counts as 0.
    return 31 * Objects.hashCode(first) + Objects.hashCode(second);
  }

  @Override
  public String toString() {
    return "(" + first + ", " + second + ")";
  }
}
