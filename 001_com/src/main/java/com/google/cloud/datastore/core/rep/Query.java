/*
 * Immutable description of an entity query: its scope, kind, ancestor, filter condition, ordering,
 * distinct and projection paths, cursors, offset and limit. Instances are built through Builder,
 * which builder() seeds with defaults, and toBuilder() copies a query so it can be changed.
 * Derived helpers classify the shape of the results and compute how many rows to fetch, including
 * one extra row that shows whether more exist.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.math.IntMath;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Optional;

import javax.annotation.Nullable;

@AutoValue
public abstract class Query {

  public abstract QueryScope scope();

  public abstract Semantics semantics();

  /** A null kind indicates querying over all kinds. */
  @Nullable
  public abstract String kind();;

  // Ancestor to restrict result to.
  @Nullable
  public abstract EntityRef ancestor();

  public abstract boolean isShallow();

  @Nullable
  public abstract Condition condition();

  public abstract ImmutableList<PropertyPathWithDirection> orderBy();

  public abstract ImmutableList<PropertyPath> distinctOn();

  public abstract ImmutableList<PropertyPath> projection();

  /**
   * A keys only projection projects only $key.
   *
   * <p>NOTE: A keys-only projection is different from projection by $key.
   */
  public abstract boolean selectOnlyKeys();

  public abstract PropertyMask propertyMask();

  // Whether the query may return the same result more than once.
  public abstract boolean allowDuplicateResults();

  @Nullable
  public abstract Cursor startCursor();

  @Nullable
  public abstract Cursor endCursor();

  /** Optional. Defaults to zero. */
  public abstract int offset();

  /** Optional. Defaults to an absent value, indicating "no limit". */
  @Nullable
  public abstract Integer limit();

  @Nullable
  public abstract Cursor resumeCursor();

  @Nullable
  public abstract String debugTag();

  public enum Semantics {
    DATASTORE,
    FIRESTORE;
  }

  public enum ResultType {
    FULL,
    PROJECTION,
    KEY_ONLY,
  }

  /**
   * Projection wins over keys-only: a query with a non-empty projection and selectOnlyKeys set
   * still reports PROJECTION.
   */
  public final Query.ResultType resultType() {
    if (!projection().isEmpty()) {
      return ResultType.PROJECTION;
    }

    if (selectOnlyKeys()) {
      return ResultType.KEY_ONLY;
    }

    return ResultType.FULL;
  }

  /**
   * With no limit, the offset is ignored and the cap is unbounded. Otherwise limit 10 and offset 5
   * give 15, plus one peek row, for 16. Limit 0 with offset 0 gives 0 with no peek, while limit 0
   * with offset 3 gives 4. Saturated adds keep a huge limit at Integer.MAX_VALUE instead of
   * wrapping to a negative number.
   */
  public int queryMaxResultsWithOffsetLimitAndPeek() {
    if (limit() == null) {
      return Integer.MAX_VALUE;
    }
    int limit = IntMath.saturatedAdd(limit(), offset());
    if (limit == 0) {
      return limit;
    }
    // One extra result to peek whether more results exist.
    return IntMath.saturatedAdd(limit, 1);
  }

  /**
   * Null cursors are skipped, so this is true only when at least one of the start, resume or end
   * cursors is a raw index cursor.
   */
  public boolean hasRawIndexCursor() {
    return (startCursor() != null && startCursor().isRawIndex())
        || (resumeCursor() != null && resumeCursor().isRawIndex())
        || (endCursor() != null && endCursor().isRawIndex());
  }

  /**
   * Scope, kind, ancestor, condition, cursors, limit and debug tag start unset. Scope is not
   * nullable, so build() fails until it is given; the others may stay null.
   */
  public static Builder builder() {
    return (new AutoValue_Query.Builder())
        .semantics(Semantics.DATASTORE)
        .isShallow(false)
        .orderBy(ImmutableList.of())
        .distinctOn(ImmutableList.of())
        .projection(ImmutableList.of())
        .selectOnlyKeys(false)
        .allowDuplicateResults(false)
        .offset(0)
        .propertyMask(PropertyMask.FULL);
  }

  public abstract Builder toBuilder();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder scope(QueryScope scope);

    public abstract QueryScope.Builder scopeBuilder();

    public abstract Builder semantics(Semantics semantics);

    public abstract Builder kind(@Nullable String kind);

    @Nullable
    public abstract EntityRef ancestor();

    public abstract Builder ancestor(@Nullable EntityRef ancestor);

    /**
     * Returns Optional so callers can tell whether isShallow was set; a query started from
     * builder() always has it present as false.
     */
    public abstract Optional<Boolean> isShallow();

    public abstract Builder isShallow(boolean isShallow);

    @Nullable
    protected abstract Condition condition();

    public abstract Builder condition(@Nullable Condition condition);

    /**
     * Each call wraps the existing condition, so adding a, then b, then c yields AND(AND(a, b),
     * c); the first call just stores its condition.
     */
    @CanIgnoreReturnValue
    public Builder addCondition(Condition newCondition) {
      if (condition() == null) {
        condition(newCondition);
      } else {
        condition(LogicalCondition.create(Condition.Op.AND, condition(), newCondition));
      }
      return this;
    }

    public abstract Builder orderBy(ImmutableList<PropertyPathWithDirection> orderBy);

    public abstract Builder distinctOn(ImmutableList<PropertyPath> distinctOn);

    public abstract Builder projection(ImmutableList<PropertyPath> projection);

    public abstract Builder selectOnlyKeys(boolean selectOnlyKeys);

    public abstract Builder allowDuplicateResults(boolean allowDuplicateResults);

    public abstract Builder startCursor(@Nullable Cursor startCursor);

    public abstract Builder endCursor(Cursor endCursor);

    public abstract Builder offset(int offset);

    public abstract Builder limit(Integer limit);

    public abstract Builder propertyMask(PropertyMask propertyMask);

    public abstract Builder resumeCursor(Cursor resumeCursor);

    public abstract Builder debugTag(@Nullable String debugTag);

    public abstract Query build();
  }
}
