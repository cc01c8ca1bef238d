/*
 * Holds an immutable aggregation outcome: a required list of aggregate values and an optional list
 * of alias paths. Only the values list is checked for null; aliases may be absent. The builder's
 * final step is autoBuild, which fails when the values were never supplied. The equals and
 * hashCode methods treat a null aliases list as a distinct value that matches only another null.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

final class AutoValue_QueryResult_AggregationResult extends QueryResult.AggregationResult {

  private final ImmutableList<Value> aggregateValues;

  /**
   * Null means no aliases were given; this is kept apart from an empty list by equals and
   * hashCode.
   */
  private final @Nullable ImmutableList<PropertyPath> aliases;

  private AutoValue_QueryResult_AggregationResult(
      ImmutableList<Value> aggregateValues,
      @Nullable ImmutableList<PropertyPath> aliases) {
    this.aggregateValues = aggregateValues;
    this.aliases = aliases;
  }

  @Override
  public ImmutableList<Value> aggregateValues() {
    return aggregateValues;
  }

  @Override
  public @Nullable ImmutableList<PropertyPath> aliases() {
    return aliases;
  }

  @Override
  public String toString() {
    return "AggregationResult{"
        + "aggregateValues=" + aggregateValues + ", "
        + "aliases=" + aliases
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof QueryResult.AggregationResult) {
      QueryResult.AggregationResult that = (QueryResult.AggregationResult) o;
      // Values lists are compared element by element; aliases match when both are null or both are
      // equal lists.
      return this.aggregateValues.equals(that.aggregateValues())
          && (this.aliases == null ? that.aliases() == null : this.aliases.equals(that.aliases()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.aggregateValues.hashCode();
    h$ *= 1000003;
    // A null aliases list contributes 0, so it hashes differently from a present list, including
    // an empty one, whose hash is 1.
    h$ ^= (aliases == null) ? 0 : this.aliases.hashCode();
    return h$;
  }

  @Override
  public QueryResult.AggregationResult.Builder toBuilder() {
    return new AutoValue_QueryResult_AggregationResult.Builder(this);
  }

  static final class Builder extends QueryResult.AggregationResult.Builder {
    private ImmutableList<Value> aggregateValues;
    private ImmutableList<PropertyPath> aliases;
    Builder() {
    }
    /**
     * Copies both lists from the source, so an instance rebuilt without changes has the same
     * values and aliases.
     */
    private Builder(QueryResult.AggregationResult source) {
      this.aggregateValues = source.aggregateValues();
      this.aliases = source.aliases();
    }
    @Override
    public QueryResult.AggregationResult.Builder aggregateValues(ImmutableList<Value> aggregateValues) {
      if (aggregateValues == null) {
        throw new NullPointerException("Null aggregateValues");
      }
      this.aggregateValues = aggregateValues;
      return this;
    }
    /**
     * No null check here, since null is a valid state for aliases; calling this with null clears
     * any earlier list.
     */
    @Override
    public QueryResult.AggregationResult.Builder aliases(@Nullable ImmutableList<PropertyPath> aliases) {
      this.aliases = aliases;
      return this;
    }
    @Override
    public QueryResult.AggregationResult autoBuild() {
      // Only aggregateValues is required; aliases left unset stay null in the result.
      if (this.aggregateValues == null) {
        String missing = " aggregateValues";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_QueryResult_AggregationResult(
          this.aggregateValues,
          this.aliases);
    }
  }

}
