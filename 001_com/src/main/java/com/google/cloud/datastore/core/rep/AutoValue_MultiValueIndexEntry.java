package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.concurrent.LazyInit;
import java.lang.Override;
import java.lang.SuppressWarnings;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.extension.memoized.processor.MemoizeExtension")
final class AutoValue_MultiValueIndexEntry extends $AutoValue_MultiValueIndexEntry {
  @LazyInit
  @SuppressWarnings("Immutable")
  private transient volatile int count;

  @LazyInit
  @SuppressWarnings("Immutable")
  private transient volatile boolean count$Memoized;

  AutoValue_MultiValueIndexEntry(ServingIndex index, ImmutableSet<IndexValue> ancestors,
      ImmutableList<ImmutableSet<IndexValue>> values, EntityRef entityRef) {
    super(index, ancestors, values, entityRef);
  }

  @Override
  public int count() {
    if (!count$Memoized) {
      synchronized (this) {
        if (!count$Memoized) {
          count = super.count();
          count$Memoized = true;
        }
      }
    }
    return count;
  }
}
