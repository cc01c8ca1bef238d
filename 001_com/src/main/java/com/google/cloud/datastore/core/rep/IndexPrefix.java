/*
 * Immutable value holding a serving index, an optional ancestor value and the leading index
 * values; its final toString prints only the index's definition rather than the whole
 * ServingIndex.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import javax.annotation.Nullable;

/** The leading values of an index's entries: an index, its ancestor (if any) and values. */
@AutoValue
public abstract class IndexPrefix {
  public abstract ServingIndex index();

  @Nullable
  public abstract IndexValue ancestor();

  public abstract ImmutableList<IndexValue> values();

  @Override
  public final String toString() {
    return "IndexPrefix{index=" + index().definition() + ", ancestor=" + ancestor()
        + ", values=" + values() + "}";
  }
}
