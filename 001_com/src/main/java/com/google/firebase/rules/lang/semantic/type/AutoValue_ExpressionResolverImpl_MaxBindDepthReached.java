/*
 * Holds the position at which the maximum bind depth was reached, together with a map from
 * variable names to their sets of value kinds. Both values are required, and equality, hashing and
 * toString are built from the two of them.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;

import org.jspecify.nullness.Nullable;

final class AutoValue_ExpressionResolverImpl_MaxBindDepthReached
    extends ExpressionResolverImpl.MaxBindDepthReached {

  private final SourcePosition errorPosition;

  /**
   * Each variable name maps to a set of value kinds. An empty map passes the null check.
   */
  private final ImmutableMap<String, ImmutableSet<ExpressionValue.KindCase>> variableRestrictions;

  AutoValue_ExpressionResolverImpl_MaxBindDepthReached(
      SourcePosition errorPosition,
      ImmutableMap<String, ImmutableSet<ExpressionValue.KindCase>> variableRestrictions) {
    if (errorPosition == null) {
      throw new NullPointerException("Null errorPosition");
    }
    this.errorPosition = errorPosition;
    if (variableRestrictions == null) {
      throw new NullPointerException("Null variableRestrictions");
    }
    this.variableRestrictions = variableRestrictions;
  }

  @Override
  SourcePosition errorPosition() {
    return errorPosition;
  }

  @Override
  ImmutableMap<String, ImmutableSet<ExpressionValue.KindCase>> variableRestrictions() {
    return variableRestrictions;
  }

  @Override
  public String toString() {
    return "MaxBindDepthReached{"
        + "errorPosition=" + errorPosition + ", "
        + "variableRestrictions=" + variableRestrictions
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any MaxBindDepthReached through its accessors, so instances from other
    // subclasses with equal values compare equal.
    if (o instanceof ExpressionResolverImpl.MaxBindDepthReached) {
      ExpressionResolverImpl.MaxBindDepthReached that = (ExpressionResolverImpl.MaxBindDepthReached) o;
      return this.errorPosition.equals(that.errorPosition())
          && this.variableRestrictions.equals(that.variableRestrictions());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash mixes errorPosition first and then variableRestrictions, multiplying by 1000003
    // before each XOR, so field order matters and int overflow wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= errorPosition.hashCode();
    h$ *= 1000003;
    h$ ^= variableRestrictions.hashCode();
    return h$;
  }

}
