/*
 * Holds a FunctionResolver and a map from expressions to child resolvers, rejecting null for
 * either in the constructor. Its equality and hash are derived from both values, so two depth
 * holders with equal inputs compare equal.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.runtime.v1.Expression;

import org.jspecify.nullness.Nullable;

final class AutoValue_ExpressionResolverDepth extends ExpressionResolverDepth {

  private final FunctionResolver definedFunctions;

  private final ImmutableMap<Expression, ExpressionResolver> childResolvers;

  AutoValue_ExpressionResolverDepth(
      FunctionResolver definedFunctions,
      ImmutableMap<Expression, ExpressionResolver> childResolvers) {
    if (definedFunctions == null) {
      throw new NullPointerException("Null definedFunctions");
    }
    this.definedFunctions = definedFunctions;
    if (childResolvers == null) {
      throw new NullPointerException("Null childResolvers");
    }
    this.childResolvers = childResolvers;
  }

  @Override
  protected FunctionResolver definedFunctions() {
    return definedFunctions;
  }

  @Override
  protected ImmutableMap<Expression, ExpressionResolver> childResolvers() {
    return childResolvers;
  }

  @Override
  public String toString() {
    return "ExpressionResolverDepth{"
        + "definedFunctions=" + definedFunctions + ", "
        + "childResolvers=" + childResolvers
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExpressionResolverDepth) {
      ExpressionResolverDepth that = (ExpressionResolverDepth) o;
      // Accepts any ExpressionResolverDepth and compares through its accessors, so equality is by
      // value rather than by exact class.
      return this.definedFunctions.equals(that.definedFunctions())
          && this.childResolvers.equals(that.childResolvers());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash multiplies the running value by 1000003 before XORing in each field's hash, so
    // swapping the hashes of the two fields changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= definedFunctions.hashCode();
    h$ *= 1000003;
    h$ ^= childResolvers.hashCode();
    return h$;
  }

}
