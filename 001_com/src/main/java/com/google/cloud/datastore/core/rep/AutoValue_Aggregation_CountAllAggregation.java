package com.google.cloud.datastore.core.rep;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_Aggregation_CountAllAggregation extends Aggregation.CountAllAggregation {

  AutoValue_Aggregation_CountAllAggregation() {
  }

  @Override
  public String toString() {
    return "CountAllAggregation{"
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Aggregation.CountAllAggregation) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    return h$;
  }

}
