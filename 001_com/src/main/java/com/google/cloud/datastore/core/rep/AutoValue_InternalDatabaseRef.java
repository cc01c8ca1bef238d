package com.google.cloud.datastore.core.rep;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.protobuf.ByteString;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.extension.memoized.processor.MemoizeExtension")
final class AutoValue_InternalDatabaseRef extends $AutoValue_InternalDatabaseRef {
  @LazyInit
  @SuppressWarnings("Immutable")
  private transient volatile String toString;

  AutoValue_InternalDatabaseRef(ByteString uuid) {
    super(uuid);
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
