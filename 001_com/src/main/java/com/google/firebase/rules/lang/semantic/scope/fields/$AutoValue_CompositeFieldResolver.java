/*
 * Holds the two descriptor collections behind a CompositeFieldResolver: a global set and an
 * ordered list of shadow sets. The constructor rejects null for either one. Equality and the hash
 * code depend on these two collections only, so two resolvers built from equal collections behave
 * as one value.
 */
package com.google.firebase.rules.lang.semantic.scope.fields;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.type.FieldDescriptor;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_CompositeFieldResolver extends CompositeFieldResolver {
  private final ImmutableSet<FieldDescriptor> globalDescriptors;

  private final ImmutableList<ImmutableSet<FieldDescriptor>> shadowedDescriptors;

  $AutoValue_CompositeFieldResolver(
      ImmutableSet<FieldDescriptor> globalDescriptors,
      ImmutableList<ImmutableSet<FieldDescriptor>> shadowedDescriptors) {
    // The fields are checked in declaration order, so when both arguments are null the exception
    // names globalDescriptors.
    if (globalDescriptors == null) {
      throw new NullPointerException("Null globalDescriptors");
    }
    this.globalDescriptors = globalDescriptors;
    if (shadowedDescriptors == null) {
      throw new NullPointerException("Null shadowedDescriptors");
    }
    this.shadowedDescriptors = shadowedDescriptors;
  }

  @Override
  protected ImmutableSet<FieldDescriptor> globalDescriptors() {
    return globalDescriptors;
  }

  @Override
  protected ImmutableList<ImmutableSet<FieldDescriptor>> shadowedDescriptors() {
    return shadowedDescriptors;
  }

  @Override
  public String toString() {
    return "CompositeFieldResolver{"
        + "globalDescriptors=" + globalDescriptors + ", "
        + "shadowedDescriptors=" + shadowedDescriptors
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any CompositeFieldResolver qualifies, and its side is read through its accessors, so a
    // different subclass holding equal collections still compares equal.
    if (o instanceof CompositeFieldResolver) {
      CompositeFieldResolver that = (CompositeFieldResolver) o;
      // The cached allDescriptors list is left out because it is built only from these two
      // collections.
      return this.globalDescriptors.equals(that.globalDescriptors())
           && this.shadowedDescriptors.equals(that.shadowedDescriptors());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field is folded in as h = (h * 1000003) ^ field.hashCode(), with int overflow wrapping.
    // Because the fields are folded in order, swapping the two hashes gives a different result.
    h$ *= 1000003;
    h$ ^= this.globalDescriptors.hashCode();
    h$ *= 1000003;
    h$ ^= this.shadowedDescriptors.hashCode();
    return h$;
  }

}
