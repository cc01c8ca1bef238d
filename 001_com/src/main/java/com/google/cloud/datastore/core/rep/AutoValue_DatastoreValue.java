package com.google.cloud.datastore.core.rep;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.storage.onestore.v3.OnestoreEntity;
import java.lang.Long;
import java.lang.Override;
import java.lang.SuppressWarnings;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.extension.memoized.processor.MemoizeExtension")
final class AutoValue_DatastoreValue extends $AutoValue_DatastoreValue {
  @LazyInit
  @SuppressWarnings("Immutable")
  private transient volatile OnestoreEntity.PropertyValue v3Value;

  AutoValue_DatastoreValue(OnestoreEntity.PropertyValue internalValue, Long doubleBits,
      Long pointYBits) {
    super(internalValue, doubleBits, pointYBits);
  }

  @Override
  public OnestoreEntity.PropertyValue v3Value() {
    if (v3Value == null) {
      synchronized (this) {
        if (v3Value == null) {
          v3Value = super.v3Value();
          if (v3Value == null) {
            throw new NullPointerException("v3Value() cannot return null");
          }
        }
      }
    }
    return v3Value;
  }
}
