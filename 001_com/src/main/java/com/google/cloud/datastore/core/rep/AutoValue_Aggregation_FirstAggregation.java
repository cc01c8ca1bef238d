package com.google.cloud.datastore.core.rep;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_Aggregation_FirstAggregation extends Aggregation.FirstAggregation {

  private final PropertyPath propertyPath;

  AutoValue_Aggregation_FirstAggregation(
      PropertyPath propertyPath) {
    if (propertyPath == null) {
      throw new NullPointerException("Null propertyPath");
    }
    this.propertyPath = propertyPath;
  }

  @Override
  public PropertyPath propertyPath() {
    return propertyPath;
  }

  @Override
  public String toString() {
    return "FirstAggregation{"
        + "propertyPath=" + propertyPath
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Aggregation.FirstAggregation) {
      Aggregation.FirstAggregation that = (Aggregation.FirstAggregation) o;
      return this.propertyPath.equals(that.propertyPath());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= propertyPath.hashCode();
    return h$;
  }

}
