/*
 * Holds the state of a UserDefinedFunctionTypes: a cycle-and-depth guard, user functions grouped
 * by name, and a resolver for each function. The constructor rejects null for any part. Equality
 * and the hash code cover all three parts, so the guard takes part in whether two values are
 * equal.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.runtime.v1.Function;

import org.jspecify.nullness.Nullable;

final class AutoValue_UserDefinedFunctionTypes extends UserDefinedFunctionTypes {
  private final CycleAndDepthGuard cycleAndDepthGuard;

  /**
   * As a list multimap, one name can map to several functions, kept in insertion order, and
   * repeats are allowed.
   */
  private final ImmutableListMultimap<String, Function> functions;

  /**
   * Keyed by the Function itself, not by its name, so functions that share a name can still have
   * separate resolvers.
   */
  private final ImmutableMap<Function, UserDefinedFunctionResolver> resolvers;

  AutoValue_UserDefinedFunctionTypes(
      CycleAndDepthGuard cycleAndDepthGuard,
      ImmutableListMultimap<String, Function> functions,
      ImmutableMap<Function, UserDefinedFunctionResolver> resolvers) {
    if (cycleAndDepthGuard == null) {
      throw new NullPointerException("Null cycleAndDepthGuard");
    }
    this.cycleAndDepthGuard = cycleAndDepthGuard;
    // Each check comes right before its own assignment, so the first null argument in declaration
    // order is the one reported.
    if (functions == null) {
      throw new NullPointerException("Null functions");
    }
    this.functions = functions;
    if (resolvers == null) {
      throw new NullPointerException("Null resolvers");
    }
    this.resolvers = resolvers;
  }

  @Override
  CycleAndDepthGuard cycleAndDepthGuard() {
    return cycleAndDepthGuard;
  }

  @Override
  ImmutableListMultimap<String, Function> functions() {
    return functions;
  }

  @Override
  ImmutableMap<Function, UserDefinedFunctionResolver> resolvers() {
    return resolvers;
  }

  @Override
  public String toString() {
    return "UserDefinedFunctionTypes{"
        + "cycleAndDepthGuard=" + cycleAndDepthGuard + ", "
        + "functions=" + functions + ", "
        + "resolvers=" + resolvers
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any UserDefinedFunctionTypes qualifies, and its parts are read through its accessors.
    if (o instanceof UserDefinedFunctionTypes) {
      UserDefinedFunctionTypes that = (UserDefinedFunctionTypes) o;
      // The guard is compared first using its own equals. If two guards differ, the values are
      // unequal even when the functions and resolvers match.
      return this.cycleAndDepthGuard.equals(that.cycleAndDepthGuard())
           && this.functions.equals(that.functions())
           && this.resolvers.equals(that.resolvers());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each part is folded in as h = (h * 1000003) ^ part.hashCode(), in field order, with int
    // overflow wrapping.
    h$ *= 1000003;
    h$ ^= this.cycleAndDepthGuard.hashCode();
    h$ *= 1000003;
    h$ ^= this.functions.hashCode();
    h$ *= 1000003;
    h$ ^= this.resolvers.hashCode();
    return h$;
  }

}
