/*
 * Holds an entity reference as a required partition reference plus an ordered list of path
 * elements. Two references are equal when both parts are equal.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_EntityRef extends EntityRef {

  private final PartitionRef partitionRef;

  private final ImmutableList<PathElement> pathElements;

  $AutoValue_EntityRef(
      PartitionRef partitionRef,
      ImmutableList<PathElement> pathElements) {
    // Both parts are required, so equals and hashCode call their methods without null checks.
    if (partitionRef == null) {
      throw new NullPointerException("Null partitionRef");
    }
    this.partitionRef = partitionRef;
    if (pathElements == null) {
      throw new NullPointerException("Null pathElements");
    }
    this.pathElements = pathElements;
  }

  @Override
  public PartitionRef partitionRef() {
    return partitionRef;
  }

  @Override
  public ImmutableList<PathElement> pathElements() {
    return pathElements;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityRef) {
      EntityRef that = (EntityRef) o;
      // ImmutableList equality depends on order, so the same elements in another order make a
      // different reference.
      return this.partitionRef.equals(that.partitionRef())
          && this.pathElements.equals(that.pathElements());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= partitionRef.hashCode();
    h$ *= 1000003;
    h$ ^= pathElements.hashCode();
    return h$;
  }

}
