/*
 * Holds the parts of a CompositeFunctionResolver: a set of global descriptor providers, a set of
 * global override resolvers, and an ordered list of shadow resolvers, each wrapped in a supplier.
 * The constructor rejects null for any part. Equality and the hash code cover all three parts.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.async.function.ImmutableSupplier;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.semantic.type.FunctionResolver;

import org.jspecify.nullness.Nullable;

final class AutoValue_CompositeFunctionResolver extends CompositeFunctionResolver {
  /**
   * Kept as a set, so an equal provider added twice is held once.
   */
  private final ImmutableSet<FunctionDescriptorProvider> globalProviders;

  /**
   * Also a set, so repeated equal overrides collapse to one.
   */
  private final ImmutableSet<FunctionResolver> globalOverrides;

  /**
   * A list, not a set, so order and repeats are kept; the same suppliers in a different order make
   * an unequal value.
   */
  private final ImmutableList<ImmutableSupplier<FunctionResolver>> shadowedResolvers;

  AutoValue_CompositeFunctionResolver(
      ImmutableSet<FunctionDescriptorProvider> globalProviders,
      ImmutableSet<FunctionResolver> globalOverrides,
      ImmutableList<ImmutableSupplier<FunctionResolver>> shadowedResolvers) {
    // The checks run in field order, so the first null argument is the one reported.
    if (globalProviders == null) {
      throw new NullPointerException("Null globalProviders");
    }
    this.globalProviders = globalProviders;
    if (globalOverrides == null) {
      throw new NullPointerException("Null globalOverrides");
    }
    this.globalOverrides = globalOverrides;
    if (shadowedResolvers == null) {
      throw new NullPointerException("Null shadowedResolvers");
    }
    this.shadowedResolvers = shadowedResolvers;
  }

  @Override
  ImmutableSet<FunctionDescriptorProvider> globalProviders() {
    return globalProviders;
  }

  @Override
  ImmutableSet<FunctionResolver> globalOverrides() {
    return globalOverrides;
  }

  @Override
  ImmutableList<ImmutableSupplier<FunctionResolver>> shadowedResolvers() {
    return shadowedResolvers;
  }

  @Override
  public String toString() {
    return "CompositeFunctionResolver{"
        + "globalProviders=" + globalProviders + ", "
        + "globalOverrides=" + globalOverrides + ", "
        + "shadowedResolvers=" + shadowedResolvers
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any CompositeFunctionResolver qualifies, and the other side is read through its accessors.
    if (o instanceof CompositeFunctionResolver) {
      CompositeFunctionResolver that = (CompositeFunctionResolver) o;
      // How the shadow suppliers compare is decided by their own equals, not here.
      return this.globalProviders.equals(that.globalProviders())
           && this.globalOverrides.equals(that.globalOverrides())
           && this.shadowedResolvers.equals(that.shadowedResolvers());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each part is folded in as h = (h * 1000003) ^ part.hashCode(), in field order, with int
    // overflow wrapping.
    h$ *= 1000003;
    h$ ^= this.globalProviders.hashCode();
    h$ *= 1000003;
    h$ ^= this.globalOverrides.hashCode();
    h$ *= 1000003;
    h$ ^= this.shadowedResolvers.hashCode();
    return h$;
  }

}
