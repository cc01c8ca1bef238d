package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_Entity extends Entity {

  private final EntityRef ref;

  private final ImmutableMap<String, Value> propertyMap;

  AutoValue_Entity(
      EntityRef ref,
      ImmutableMap<String, Value> propertyMap) {
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    if (propertyMap == null) {
      throw new NullPointerException("Null propertyMap");
    }
    this.propertyMap = propertyMap;
  }

  @Override
  public EntityRef ref() {
    return ref;
  }

  @Override
  public ImmutableMap<String, Value> propertyMap() {
    return propertyMap;
  }

  @Override
  public String toString() {
    return "Entity{"
        + "ref=" + ref + ", "
        + "propertyMap=" + propertyMap
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Entity) {
      Entity that = (Entity) o;
      return this.ref.equals(that.ref())
          && this.propertyMap.equals(that.propertyMap());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    h$ ^= propertyMap.hashCode();
    return h$;
  }

}
