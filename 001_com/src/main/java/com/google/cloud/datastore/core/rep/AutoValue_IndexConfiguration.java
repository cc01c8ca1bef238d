/*
 * Passes the builtin index multiset and the field configuration to the superclass. The index map
 * keyed by mode is cached after the first request, using double-checked locking on a transient
 * volatile field.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.errorprone.annotations.concurrent.LazyInit;

final class AutoValue_IndexConfiguration extends $AutoValue_IndexConfiguration {

  @LazyInit
  private transient volatile ImmutableMap<DatastoreBuiltinIndex.Mode, DatastoreBuiltinIndex> datastoreBuiltinIndexesByMode;

  AutoValue_IndexConfiguration(
      ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes,
      FieldConfiguration fieldConfiguration) {
    super(datastoreBuiltinIndexes, fieldConfiguration);
  }

  @Override
  public ImmutableMap<DatastoreBuiltinIndex.Mode, DatastoreBuiltinIndex>
      datastoreBuiltinIndexesByMode() {
    // Reads without the lock first, then checks again under it so only one thread computes the
    // map. A null result throws and leaves the cache empty for the next call.
    if (datastoreBuiltinIndexesByMode == null) {
      synchronized (this) {
        if (datastoreBuiltinIndexesByMode == null) {
          datastoreBuiltinIndexesByMode = super.datastoreBuiltinIndexesByMode();
          if (datastoreBuiltinIndexesByMode == null) {
            throw new NullPointerException("datastoreBuiltinIndexesByMode() cannot return null");
          }
        }
      }
    }
    return datastoreBuiltinIndexesByMode;
  }

}
