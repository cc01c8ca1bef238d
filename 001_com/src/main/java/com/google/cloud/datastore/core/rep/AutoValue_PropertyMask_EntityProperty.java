/*
 * Memoizes nestedEntity over the parent class's computation. The first call computes the value
 * under a lock on this object, and later calls return the cached result without locking.
 */
package com.google.cloud.datastore.core.rep;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

final class AutoValue_PropertyMask_EntityProperty extends $AutoValue_PropertyMask_EntityProperty {

  @LazyInit private transient volatile @Nullable OnestoreEntity.EntityProto nestedEntity;

  /**
   * A separate flag is needed because null is a valid cached result. Being transient, a
   * deserialized copy starts unset and computes the value again.
   */
  @LazyInit private transient volatile boolean nestedEntityMemoized;

  AutoValue_PropertyMask_EntityProperty(
      PropertyName propertyName,
      OnestoreEntity.Property property,
      boolean indexed) {
    super(propertyName, property, indexed);
  }

  @Override
  @Nullable OnestoreEntity.EntityProto nestedEntity() {
    if (!nestedEntityMemoized) {
      synchronized (this) {
        if (!nestedEntityMemoized) {
          nestedEntity = super.nestedEntity();
          nestedEntityMemoized = true;
        }
      }
    }
    return nestedEntity;
  }

}
