/*
 * Extends a base value holding a partition and its path elements, and caches three derived
 * results: path, parent and entity group. Each result is computed by the superclass on first
 * request and then reused. The cache fields are transient, so after Java deserialization they
 * start out null and are computed again.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.concurrent.LazyInit;

final class AutoValue_EntityRef extends $AutoValue_EntityRef {

  @LazyInit private transient volatile Path path;

  @LazyInit private transient volatile EntityRef parent;

  @LazyInit private transient volatile EntityRef entityGroup;

  AutoValue_EntityRef(
      PartitionRef partitionRef,
      ImmutableList<PathElement> pathElements) {
    super(partitionRef, pathElements);
  }

  @Override
  public Path path() {
    // The unlocked read skips synchronization once a value is cached, and the second check inside
    // the lock stops two threads that both saw null from computing it twice.
    if (path == null) {
      synchronized (this) {
        if (path == null) {
          path = super.path();
          // A null result throws but first leaves the field null, so the next call tries the
          // computation again.
          if (path == null) {
            throw new NullPointerException("path() cannot return null");
          }
        }
      }
    }
    return path;
  }

  @Override
  public EntityRef parent() {
    if (parent == null) {
      synchronized (this) {
        if (parent == null) {
          parent = super.parent();
          if (parent == null) {
            throw new NullPointerException("parent() cannot return null");
          }
        }
      }
    }
    return parent;
  }

  @Override
  public EntityRef entityGroup() {
    if (entityGroup == null) {
      synchronized (this) {
        if (entityGroup == null) {
          entityGroup = super.entityGroup();
          if (entityGroup == null) {
            throw new NullPointerException("entityGroup() cannot return null");
          }
        }
      }
    }
    return entityGroup;
  }

}
