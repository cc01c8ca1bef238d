/*
 * Models one aggregation as a required alias path paired with a spec that is exactly one of three
 * kinds: count-all, count-up-to with a limit, or the first value of a property path. Callers
 * choose the spec through the ofCountAll, ofCountUpTo or ofFirst factories, each of which wraps
 * the matching nested value type. The spec is then passed, together with an alias, to the builder.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;

/**
 * An aggregation with an alias. {@link #aggregationSpec} uses {@link AutoOneOf} to hold exactly one kind of
 * aggregation, built through factories such as {@code AggregationSpec.ofCountAll()}.
 */
@AutoValue
public abstract class Aggregation {

  public abstract PropertyPath alias();

  public abstract AggregationSpec aggregationSpec();

  public static Builder builder() {
    // Both alias and aggregationSpec must be set before build is called.
    return new AutoValue_Aggregation.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Aggregation build();

    public abstract Builder alias(PropertyPath alias);

    public abstract Builder aggregationSpec(AggregationSpec aggregationSpec);
  }

  @AutoOneOf(AggregationSpec.Type.class)
  public abstract static class AggregationSpec {
    public enum Type {
      COUNT_ALL,
      COUNT_UP_TO,
      FIRST
    }

    public abstract Type type();

    public boolean isCountAll() {
      return type().equals(Type.COUNT_ALL);
    }

    public boolean isCountUpTo() {
      return type().equals(Type.COUNT_UP_TO);
    }

    public boolean isFirst() {
      return type().equals(Type.FIRST);
    }

    public static AggregationSpec ofCountAll() {
      return AutoOneOf_Aggregation_AggregationSpec.countAll(CountAllAggregation.create());
    }

    /**
     * The argument becomes the nested maxValue with no range check here, so zero or negative
     * limits pass through unchanged.
     */
    public static AggregationSpec ofCountUpTo(int countUpTo) {
      return AutoOneOf_Aggregation_AggregationSpec.countUpTo(CountUpToAggregation.create(countUpTo));
    }

    public static AggregationSpec ofFirst(PropertyPath propertyPath) {
      return AutoOneOf_Aggregation_AggregationSpec.first(FirstAggregation.create(propertyPath));
    }

    /**
     * Read only the accessor that matches type(); an AutoOneOf accessor for a kind the spec does
     * not hold throws.
     */
    public abstract CountAllAggregation countAll();

    public abstract CountUpToAggregation countUpTo();

    public abstract FirstAggregation first();
  }

  /**
   * Carries no properties, so any two instances are equal.
   */
  @AutoValue
  public abstract static class CountAllAggregation {

    public static CountAllAggregation create() {
      return new AutoValue_Aggregation_CountAllAggregation();
    }
  }

  @AutoValue
  public abstract static class CountUpToAggregation {

    public abstract int maxValue();

    public static CountUpToAggregation create(int maxValue) {
      return new AutoValue_Aggregation_CountUpToAggregation(maxValue);
    }
  }

  @AutoValue
  public abstract static class FirstAggregation {

    public abstract PropertyPath propertyPath();

    public static FirstAggregation create(PropertyPath propertyPath) {
      return new AutoValue_Aggregation_FirstAggregation(propertyPath);
    }
  }
}
