/*
 * Wraps a non-null immutable list of path elements. Two paths are equal exactly when their element
 * lists are equal, meaning the same elements in the same order.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

@SuppressWarnings("nullness")
final class AutoValue_EntityRef_Path extends EntityRef.Path {

  private final ImmutableList<EntityRef.PathElement> elements;

  AutoValue_EntityRef_Path(
      ImmutableList<EntityRef.PathElement> elements) {
    if (elements == null) {
      throw new NullPointerException("Null elements");
    }
    this.elements = elements;
  }

  @Override
  public ImmutableList<EntityRef.PathElement> elements() {
    return elements;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityRef.Path) {
      EntityRef.Path that = (EntityRef.Path) o;
      return this.elements.equals(that.elements());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is 1000003 XOR the list's hash, and it depends on element order because
    // List.hashCode does.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.elements.hashCode();
    return h$;
  }

}
