/*
 * Holds an immutable index entry made of a definition, a numeric id and a cross-namespace flag,
 * with value equality over all three. The constructor rejects a null definition, and no toString
 * or builder is defined here.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_ServingIndex extends ServingIndex {

  private final IndexDef definition;

  private final long id;

  private final boolean isAcrossNamespace;

  $AutoValue_ServingIndex(
      IndexDef definition,
      long id,
      boolean isAcrossNamespace) {
    if (definition == null) {
      throw new NullPointerException("Null definition");
    }
    this.definition = definition;
    this.id = id;
    this.isAcrossNamespace = isAcrossNamespace;
  }

  @Override
  public IndexDef definition() {
    return definition;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public boolean isAcrossNamespace() {
    return isAcrossNamespace;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ServingIndex) {
      ServingIndex that = (ServingIndex) o;
      return this.definition.equals(that.definition())
          && this.id == that.id()
          && this.isAcrossNamespace == that.isAcrossNamespace();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= definition.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high and low halves, as Long.hashCode does.
    // For id 0x1_00000005, the halves 1 and 5 give 4.
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= isAcrossNamespace ? 1231 : 1237;
    return h$;
  }

}
