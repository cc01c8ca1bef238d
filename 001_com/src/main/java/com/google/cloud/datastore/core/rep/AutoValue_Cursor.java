package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.concurrent.LazyInit;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.extension.memoized.processor.MemoizeExtension")
final class AutoValue_Cursor extends $AutoValue_Cursor {
  @LazyInit
  @SuppressWarnings("Immutable")
  private transient volatile String toString;

  AutoValue_Cursor(Cursor.Category category, byte[] rawIndexKey, EntityRef key,
      ImmutableList<IndexValue> indexValues, ImmutableList<PropertyPath> propertyPaths,
      boolean before) {
    super(category, rawIndexKey, key, indexValues, propertyPaths, before);
  }

  @Override
  public String toString() {
    if (toString == null) {
      synchronized (this) {
        if (toString == null) {
          toString = super.toString();
          if (toString == null) {
            throw new NullPointerException("toString() cannot return null");
          }
        }
      }
    }
    return toString;
  }
}
