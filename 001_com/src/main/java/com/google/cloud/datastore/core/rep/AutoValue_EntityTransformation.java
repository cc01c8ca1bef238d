package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_EntityTransformation extends EntityTransformation {

  private final ImmutableList<EntityTransformation.PropertyTransformation> propertyTransformations;

  AutoValue_EntityTransformation(
      ImmutableList<EntityTransformation.PropertyTransformation> propertyTransformations) {
    if (propertyTransformations == null) {
      throw new NullPointerException("Null propertyTransformations");
    }
    this.propertyTransformations = propertyTransformations;
  }

  @Override
  public ImmutableList<EntityTransformation.PropertyTransformation> propertyTransformations() {
    return propertyTransformations;
  }

  @Override
  public String toString() {
    return "EntityTransformation{"
        + "propertyTransformations=" + propertyTransformations
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityTransformation) {
      EntityTransformation that = (EntityTransformation) o;
      return this.propertyTransformations.equals(that.propertyTransformations());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= propertyTransformations.hashCode();
    return h$;
  }

}
