/*
 * Holds an index entry in which the ancestor and each value position may carry several index
 * values: a set of ancestors and an ordered list of value sets, along with a serving index and an
 * entity reference. The constructor rejects a null for any of the four parts. The nested Builder
 * sets index and entityRef directly but fills ancestors and values through lazily created
 * collection builders. autoBuild() turns those builders into the immutable parts and uses empty
 * collections for any builder that was never requested.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_MultiValueIndexEntry extends MultiValueIndexEntry {

  private final ServingIndex index;

  private final ImmutableSet<IndexValue> ancestors;

  /**
   * One set per position in an ordered list. Equality compares positions in order and compares
   * each set without regard to element order.
   */
  private final ImmutableList<ImmutableSet<IndexValue>> values;

  private final EntityRef entityRef;

  $AutoValue_MultiValueIndexEntry(
      ServingIndex index,
      ImmutableSet<IndexValue> ancestors,
      ImmutableList<ImmutableSet<IndexValue>> values,
      EntityRef entityRef) {
    if (index == null) {
      throw new NullPointerException("Null index");
    }
    this.index = index;
    if (ancestors == null) {
      throw new NullPointerException("Null ancestors");
    }
    this.ancestors = ancestors;
    if (values == null) {
      throw new NullPointerException("Null values");
    }
    this.values = values;
    if (entityRef == null) {
      throw new NullPointerException("Null entityRef");
    }
    this.entityRef = entityRef;
  }

  @Override
  public ServingIndex index() {
    return index;
  }

  @Override
  public ImmutableSet<IndexValue> ancestors() {
    return ancestors;
  }

  @Override
  public ImmutableList<ImmutableSet<IndexValue>> values() {
    return values;
  }

  @Override
  public EntityRef entityRef() {
    return entityRef;
  }

  @Override
  public String toString() {
    return "MultiValueIndexEntry{"
        + "index=" + index + ", "
        + "ancestors=" + ancestors + ", "
        + "values=" + values + ", "
        + "entityRef=" + entityRef
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MultiValueIndexEntry) {
      MultiValueIndexEntry that = (MultiValueIndexEntry) o;
      return this.index.equals(that.index())
          && this.ancestors.equals(that.ancestors())
          && this.values.equals(that.values())
          && this.entityRef.equals(that.entityRef());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= index.hashCode();
    h$ *= 1000003;
    h$ ^= ancestors.hashCode();
    h$ *= 1000003;
    h$ ^= values.hashCode();
    h$ *= 1000003;
    h$ ^= entityRef.hashCode();
    return h$;
  }

  /**
   * One builder instance holds its state across calls. The index and entityRef setters reject null
   * immediately rather than waiting for autoBuild().
   */
  static class Builder extends MultiValueIndexEntry.Builder {
    private ServingIndex index;
    private ImmutableSet.Builder<IndexValue> ancestorsBuilder$;
    private ImmutableSet<IndexValue> ancestors;
    private ImmutableList.Builder<ImmutableSet<IndexValue>> valuesBuilder$;
    private ImmutableList<ImmutableSet<IndexValue>> values;
    private EntityRef entityRef;
    Builder() {
    }
    @Override
    public MultiValueIndexEntry.Builder index(ServingIndex index) {
      if (index == null) {
        throw new NullPointerException("Null index");
      }
      this.index = index;
      return this;
    }
    /**
     * Creates the ImmutableSet.Builder on the first call and returns that same instance
     * afterwards, so repeated calls add to one shared builder. Adding the same IndexValue twice
     * keeps one copy.
     */
    @Override
    public ImmutableSet.Builder<IndexValue> ancestorsBuilder() {
      if (ancestorsBuilder$ == null) {
        ancestorsBuilder$ = ImmutableSet.builder();
      }
      return ancestorsBuilder$;
    }
    /**
     * Uses the same lazy pattern as ancestorsBuilder(), but a list builder keeps duplicates and
     * insertion order, so each add appends a new position.
     */
    @Override
    public ImmutableList.Builder<ImmutableSet<IndexValue>> valuesBuilder() {
      if (valuesBuilder$ == null) {
        valuesBuilder$ = ImmutableList.builder();
      }
      return valuesBuilder$;
    }
    @Override
    public MultiValueIndexEntry.Builder entityRef(EntityRef entityRef) {
      if (entityRef == null) {
        throw new NullPointerException("Null entityRef");
      }
      this.entityRef = entityRef;
      return this;
    }
    @Override
    MultiValueIndexEntry autoBuild() {
      // An ancestors builder that was requested but left empty yields an empty set, the same
      // result as never requesting one.
      if (ancestorsBuilder$ != null) {
        ancestors = ancestorsBuilder$.build();
      } else if (ancestors == null) {
        ancestors = ImmutableSet.of();
      }
      if (valuesBuilder$ != null) {
        values = valuesBuilder$.build();
      } else if (values == null) {
        values = ImmutableList.of();
      }
      // The collection parts are settled before this check, so only index and entityRef can be
      // missing. With neither one set, the message reads "Missing required properties: index
      // entityRef".
      if (index == null || entityRef == null) {
        StringBuilder missing = new StringBuilder();
        if (index == null) {
          missing.append(" index");
        }
        if (entityRef == null) {
          missing.append(" entityRef");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_MultiValueIndexEntry(
          this.index,
          this.ancestors,
          this.values,
          this.entityRef);
    }
  }

}
