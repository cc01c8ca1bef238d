package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import javax.annotation.Nullable;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_IndexPrefix extends IndexPrefix {

  private final ServingIndex index;

  @Nullable
  private final IndexValue ancestor;

  private final ImmutableList<IndexValue> values;

  AutoValue_IndexPrefix(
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

  @Nullable
  @Override
  public IndexValue ancestor() {
    return ancestor;
  }

  @Override
  public ImmutableList<IndexValue> values() {
    return values;
  }

  @Override
  public boolean equals(Object o) {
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
