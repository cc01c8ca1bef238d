/*
 * Extends $AutoValue_ServingIndex to compute isSingleFieldAscOnScatter once per instance and cache
 * the result, leaving every other member to the superclass.
 */
package com.google.cloud.datastore.core.rep;

import com.google.errorprone.annotations.concurrent.LazyInit;

final class AutoValue_ServingIndex extends $AutoValue_ServingIndex {

  @LazyInit private transient volatile boolean isSingleFieldAscOnScatter;
  @LazyInit private transient volatile boolean isSingleFieldAscOnScatterMemoized;

  AutoValue_ServingIndex(
      IndexDef definition,
      long id,
      boolean isAcrossNamespace) {
    super(definition, id, isAcrossNamespace);
  }

  @Override
  public boolean isSingleFieldAscOnScatter() {
    // The flag is read first without the lock and checked again under it. The value is written
    // before the flag, and both fields are volatile, so a thread that sees the flag as true also
    // sees the stored value. The fields are transient, so a deserialized instance computes the
    // value again.
    if (!isSingleFieldAscOnScatterMemoized) {
      synchronized (this) {
        if (!isSingleFieldAscOnScatterMemoized) {
          isSingleFieldAscOnScatter = super.isSingleFieldAscOnScatter();
          isSingleFieldAscOnScatterMemoized = true;
        }
      }
    }
    return isSingleFieldAscOnScatter;
  }

}
