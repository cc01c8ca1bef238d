/*
 * Holds the three parts of a user-defined function's resolver: the argument identifiers, the
 * argument names, and the resolver used for the function's expression. The constructor rejects
 * null for any of them. Equality and the hash code cover all three, so two resolvers built from
 * equal parts are interchangeable.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.semantic.type.ExpressionResolver;
import com.google.firebase.rules.runtime.v1.Identifier;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_UserDefinedFunctionTypes_UserDefinedFunctionResolver extends UserDefinedFunctionTypes.UserDefinedFunctionResolver {
  /**
   * Kept as an ordered list, so the same identifiers in a different order make a different value.
   */
  private final ImmutableList<Identifier> argumentIds;

  private final ImmutableList<String> argumentNames;

  private final ExpressionResolver expressionResolver;

  $AutoValue_UserDefinedFunctionTypes_UserDefinedFunctionResolver(
      ImmutableList<Identifier> argumentIds,
      ImmutableList<String> argumentNames,
      ExpressionResolver expressionResolver) {
    // The checks run in declaration order, so the first null argument is the one named in the
    // exception.
    if (argumentIds == null) {
      throw new NullPointerException("Null argumentIds");
    }
    this.argumentIds = argumentIds;
    if (argumentNames == null) {
      throw new NullPointerException("Null argumentNames");
    }
    this.argumentNames = argumentNames;
    if (expressionResolver == null) {
      throw new NullPointerException("Null expressionResolver");
    }
    this.expressionResolver = expressionResolver;
  }

  @Override
  ImmutableList<Identifier> argumentIds() {
    return argumentIds;
  }

  @Override
  ImmutableList<String> argumentNames() {
    return argumentNames;
  }

  @Override
  ExpressionResolver expressionResolver() {
    return expressionResolver;
  }

  @Override
  public String toString() {
    return "UserDefinedFunctionResolver{"
        + "argumentIds=" + argumentIds + ", "
        + "argumentNames=" + argumentNames + ", "
        + "expressionResolver=" + expressionResolver
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any UserDefinedFunctionResolver qualifies, and its fields are read through its accessors, so
    // another subclass holding equal parts compares equal.
    if (o instanceof UserDefinedFunctionTypes.UserDefinedFunctionResolver) {
      UserDefinedFunctionTypes.UserDefinedFunctionResolver that = (UserDefinedFunctionTypes.UserDefinedFunctionResolver) o;
      // The cached expressionDepth held by the subclass is not compared; only these three stored
      // parts count.
      return this.argumentIds.equals(that.argumentIds())
          && this.argumentNames.equals(that.argumentNames())
          && this.expressionResolver.equals(that.expressionResolver());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // With fields a, b and c, the result is ((((1 * 1000003) ^ a) * 1000003 ^ b) * 1000003) ^ c,
    // where each multiply wraps on int overflow. Reordering the fields changes the hash.
    h$ *= 1000003;
    h$ ^= this.argumentIds.hashCode();
    h$ *= 1000003;
    h$ ^= this.argumentNames.hashCode();
    h$ *= 1000003;
    h$ ^= this.expressionResolver.hashCode();
    return h$;
  }

}
