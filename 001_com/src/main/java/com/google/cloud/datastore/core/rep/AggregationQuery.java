/*
 * Holds an immutable description of aggregations computed over a base query, built through the
 * nested AutoValue builder. The builder pre-fills the list properties and the offset, so only the
 * base query must be supplied before build().
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

/** Datastore running aggregations for a query. */
@AutoValue
public abstract class AggregationQuery {

  /**
   * Not nullable and given no default by builder(), so build() throws IllegalStateException if it
   * was never set.
   */
  public abstract Query from();

  public abstract ImmutableList<PropertyPath> groupBy();

  public abstract ImmutableList<Aggregation> aggregations();

  public abstract ImmutableList<PropertyPathWithDirection> orderBy();

  @Nullable
  public abstract Cursor startCursor();

  @Nullable
  public abstract Cursor endCursor();

  public abstract int offset();

  @Nullable
  public abstract Integer limit();

  public abstract Builder toBuilder();

  /**
   * Pre-sets the three lists to empty and offset to 0, so a caller that sets only from() still
   * builds; cursors and limit stay null unless set.
   */
  public static Builder builder() {
    return new AutoValue_AggregationQuery.Builder()
        .aggregations(ImmutableList.of())
        .orderBy(ImmutableList.of())
        .groupBy(ImmutableList.of())
        .offset(0);
  }

  /**
   * Builder for {@link AggregationQuery}.
   */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder from(Query from);

    public abstract Builder groupBy(ImmutableList<PropertyPath> groupBy);

    public abstract Builder aggregations(ImmutableList<Aggregation> aggregation);

    public abstract Builder orderBy(ImmutableList<PropertyPathWithDirection> orderBy);

    public abstract Builder startCursor(Cursor startCursor);

    public abstract Builder endCursor(Cursor endCursor);

    public abstract Builder offset(int offset);

    public abstract Builder limit(Integer limit);

    public abstract AggregationQuery build();
  }
}
