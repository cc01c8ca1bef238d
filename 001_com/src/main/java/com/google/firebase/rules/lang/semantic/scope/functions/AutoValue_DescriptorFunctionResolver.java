/*
 * Pairs a function name with its set of function descriptors, for a DescriptorFunctionResolver.
 * The constructor rejects null for either one. Equality and the hash code depend on both, so the
 * same name with a different descriptor set makes a different value.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.type.FunctionDescriptor;

import org.jspecify.nullness.Nullable;

final class AutoValue_DescriptorFunctionResolver extends DescriptorFunctionResolver {
  private final String name;

  private final ImmutableSet<FunctionDescriptor> descriptors;

  AutoValue_DescriptorFunctionResolver(
      String name,
      ImmutableSet<FunctionDescriptor> descriptors) {
    // The name is checked first, so when both arguments are null the exception reports the name.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (descriptors == null) {
      throw new NullPointerException("Null descriptors");
    }
    this.descriptors = descriptors;
  }

  @Override
  protected String name() {
    return name;
  }

  @Override
  protected ImmutableSet<FunctionDescriptor> descriptors() {
    return descriptors;
  }

  @Override
  public String toString() {
    return "DescriptorFunctionResolver{"
        + "name=" + name + ", "
        + "descriptors=" + descriptors
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any DescriptorFunctionResolver qualifies, and the other side is read through its accessors.
    if (o instanceof DescriptorFunctionResolver) {
      DescriptorFunctionResolver that = (DescriptorFunctionResolver) o;
      // The name is compared first and is case-sensitive, as String.equals always is.
      return this.name.equals(that.name())
           && this.descriptors.equals(that.descriptors());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // The hash is ((1 * 1000003) ^ name.hashCode()) * 1000003 ^ descriptors.hashCode(), with int
    // overflow wrapping.
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    h$ ^= this.descriptors.hashCode();
    return h$;
  }

}
