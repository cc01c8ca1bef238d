package com.google.cloud.datastore.core.rep;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_Aggregation_CountUpToAggregation extends Aggregation.CountUpToAggregation {

  private final int maxValue;

  AutoValue_Aggregation_CountUpToAggregation(
      int maxValue) {
    this.maxValue = maxValue;
  }

  @Override
  public int maxValue() {
    return maxValue;
  }

  @Override
  public String toString() {
    return "CountUpToAggregation{"
        + "maxValue=" + maxValue
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Aggregation.CountUpToAggregation) {
      Aggregation.CountUpToAggregation that = (Aggregation.CountUpToAggregation) o;
      return this.maxValue == that.maxValue();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= maxValue;
    return h$;
  }

}
