/*
 * Holds an immutable index prefix made of a serving index, an optional ancestor and an ordered
 * list of leading values. Only the ancestor may be null; a null index or values list makes the
 * constructor throw NullPointerException naming that part.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

abstract class $AutoValue_IndexPrefix extends IndexPrefix {

  private final ServingIndex index;

  private final IndexValue ancestor;

  private final ImmutableList<IndexValue> values;

  $AutoValue_IndexPrefix(
      ServingIndex index,
      @Nullable IndexValue ancestor,
      ImmutableList<IndexValue> values) {
    if (index == null) {
      throw new NullPointerException("Null index");
    }
    this.index = index;
    this.ancestor = ancestor;
    if (values == null) {
      throw new NullPointerException("Null values");
    }
    this.values = values;
  }

  @Override
  public ServingIndex index() {
    return index;
  }

  @Override
  public @Nullable IndexValue ancestor() {
    return ancestor;
  }

  @Override
  public ImmutableList<IndexValue> values() {
    return values;
  }

  /**
   * Matches any IndexPrefix through its accessors; two prefixes with null ancestors and equal
   * index and values are equal, and the order of the values counts.
   */
  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexPrefix) {
      IndexPrefix that = (IndexPrefix) o;
      return this.index.equals(that.index())
          && (this.ancestor == null ? that.ancestor() == null : this.ancestor.equals(that.ancestor()))
          && this.values.equals(that.values());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= index.hashCode();
    h$ *= 1000003;
    h$ ^= (ancestor == null) ? 0 : ancestor.hashCode();
    h$ *= 1000003;
    h$ ^= values.hashCode();
    return h$;
  }

}
