/*
 * Holds an immutable aggregation query: a source query, grouping paths, aggregations, ordering,
 * optional start and end cursors, an offset and an optional limit. The constructor is private, so
 * instances come only from the nested Builder. Callers set properties on the Builder, then build()
 * checks that every required one is present and passes them all to the constructor. toBuilder()
 * works the other way: it seeds a new Builder with this instance's values so one property can be
 * changed and a new instance built. Equality and hashing cover all eight properties and read the
 * other object through its accessors, so any AggregationQuery implementation can compare equal.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

final class AutoValue_AggregationQuery extends AggregationQuery {

  private final Query from;

  private final ImmutableList<PropertyPath> groupBy;

  private final ImmutableList<Aggregation> aggregations;

  private final ImmutableList<PropertyPathWithDirection> orderBy;

  private final Cursor startCursor;

  private final Cursor endCursor;

  private final int offset;

  private final Integer limit;

  /**
   * Performs no null checks itself; the builder's setters and build() keep from, groupBy,
   * aggregations and orderBy non-null, and equals and hashCode rely on that when they dereference
   * those fields.
   */
  private AutoValue_AggregationQuery(
      Query from,
      ImmutableList<PropertyPath> groupBy,
      ImmutableList<Aggregation> aggregations,
      ImmutableList<PropertyPathWithDirection> orderBy,
      @Nullable Cursor startCursor,
      @Nullable Cursor endCursor,
      int offset,
      @Nullable Integer limit) {
    this.from = from;
    this.groupBy = groupBy;
    this.aggregations = aggregations;
    this.orderBy = orderBy;
    this.startCursor = startCursor;
    this.endCursor = endCursor;
    this.offset = offset;
    this.limit = limit;
  }

  @Override
  public Query from() {
    return from;
  }

  @Override
  public ImmutableList<PropertyPath> groupBy() {
    return groupBy;
  }

  @Override
  public ImmutableList<Aggregation> aggregations() {
    return aggregations;
  }

  @Override
  public ImmutableList<PropertyPathWithDirection> orderBy() {
    return orderBy;
  }

  @Nullable
  @Override
  public Cursor startCursor() {
    return startCursor;
  }

  @Nullable
  @Override
  public Cursor endCursor() {
    return endCursor;
  }

  @Override
  public int offset() {
    return offset;
  }

  @Nullable
  @Override
  public Integer limit() {
    return limit;
  }

  @Override
  public String toString() {
    return "AggregationQuery{"
        + "from=" + from + ", "
        + "groupBy=" + groupBy + ", "
        + "aggregations=" + aggregations + ", "
        + "orderBy=" + orderBy + ", "
        + "startCursor=" + startCursor + ", "
        + "endCursor=" + endCursor + ", "
        + "offset=" + offset + ", "
        + "limit=" + limit
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AggregationQuery) {
      AggregationQuery that = (AggregationQuery) o;
      // Cursors and limit may be null, so each is compared null-safely, with two nulls matching.
      // Limit uses Integer.equals, so boxed values compare by value rather than by identity.
      return this.from.equals(that.from())
          && this.groupBy.equals(that.groupBy())
          && this.aggregations.equals(that.aggregations())
          && this.orderBy.equals(that.orderBy())
          && (this.startCursor == null ? that.startCursor() == null : this.startCursor.equals(that.startCursor()))
          && (this.endCursor == null ? that.endCursor() == null : this.endCursor.equals(that.endCursor()))
          && this.offset == that.offset()
          && (this.limit == null ? that.limit() == null : this.limit.equals(that.limit()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each property in turn multiplies by 1000003 and XORs in its hash, with
    // null contributing 0. The property order matches equals, so equal instances hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= from.hashCode();
    h$ *= 1000003;
    h$ ^= groupBy.hashCode();
    h$ *= 1000003;
    h$ ^= aggregations.hashCode();
    h$ *= 1000003;
    h$ ^= orderBy.hashCode();
    h$ *= 1000003;
    h$ ^= (startCursor == null) ? 0 : startCursor.hashCode();
    h$ *= 1000003;
    h$ ^= (endCursor == null) ? 0 : endCursor.hashCode();
    h$ *= 1000003;
    h$ ^= offset;
    h$ *= 1000003;
    h$ ^= (limit == null) ? 0 : limit.hashCode();
    return h$;
  }

  @Override
  public AggregationQuery.Builder toBuilder() {
    return new AutoValue_AggregationQuery.Builder(this);
  }

  static final class Builder extends AggregationQuery.Builder {
    private Query from;
    private ImmutableList<PropertyPath> groupBy;
    private ImmutableList<Aggregation> aggregations;
    private ImmutableList<PropertyPathWithDirection> orderBy;
    private Cursor startCursor;
    private Cursor endCursor;
    private int offset;
    private Integer limit;
    /**
     * Bit 1 records whether offset was set. Offset is a primitive int, so unlike the object
     * properties it cannot show absence by being null, and its default of 0 does not count as set.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(AggregationQuery source) {
      this.from = source.from();
      this.groupBy = source.groupBy();
      this.aggregations = source.aggregations();
      this.orderBy = source.orderBy();
      this.startCursor = source.startCursor();
      this.endCursor = source.endCursor();
      this.offset = source.offset();
      this.limit = source.limit();
      // Copying a source also copies its offset, so the bit is marked set and build() on an
      // unchanged copy succeeds.
      set$0 = (byte) 1;
    }
    @Override
    public AggregationQuery.Builder from(Query from) {
      if (from == null) {
        throw new NullPointerException("Null from");
      }
      this.from = from;
      return this;
    }
    @Override
    public AggregationQuery.Builder groupBy(ImmutableList<PropertyPath> groupBy) {
      if (groupBy == null) {
        throw new NullPointerException("Null groupBy");
      }
      this.groupBy = groupBy;
      return this;
    }
    @Override
    public AggregationQuery.Builder aggregations(ImmutableList<Aggregation> aggregations) {
      if (aggregations == null) {
        throw new NullPointerException("Null aggregations");
      }
      this.aggregations = aggregations;
      return this;
    }
    @Override
    public AggregationQuery.Builder orderBy(ImmutableList<PropertyPathWithDirection> orderBy) {
      if (orderBy == null) {
        throw new NullPointerException("Null orderBy");
      }
      this.orderBy = orderBy;
      return this;
    }
    @Override
    public AggregationQuery.Builder startCursor(Cursor startCursor) {
      // Unlike the required setters, this one, endCursor and limit accept null, which leaves the
      // property absent.
      this.startCursor = startCursor;
      return this;
    }
    @Override
    public AggregationQuery.Builder endCursor(Cursor endCursor) {
      this.endCursor = endCursor;
      return this;
    }
    @Override
    public AggregationQuery.Builder offset(int offset) {
      this.offset = offset;
      // Calling offset, even with 0, is what satisfies the required-offset check in build().
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public AggregationQuery.Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public AggregationQuery build() {
      // Fails unless every required property is present. For example, a builder given only from
      // throws IllegalStateException with "Missing required properties: groupBy aggregations
      // orderBy offset", naming each missing property in field order.
      if (set$0 != 1
          || this.from == null
          || this.groupBy == null
          || this.aggregations == null
          || this.orderBy == null) {
        StringBuilder missing = new StringBuilder();
        if (this.from == null) {
          missing.append(" from");
        }
        if (this.groupBy == null) {
          missing.append(" groupBy");
        }
        if (this.aggregations == null) {
          missing.append(" aggregations");
        }
        if (this.orderBy == null) {
          missing.append(" orderBy");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" offset");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_AggregationQuery(
          this.from,
          this.groupBy,
          this.aggregations,
          this.orderBy,
          this.startCursor,
          this.endCursor,
          this.offset,
          this.limit);
    }
  }

}
