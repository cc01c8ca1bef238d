/*
 * Immutable request for a lock of the given EntityLockType on a Resource, with equality and
 * hashing over both fields, so equal requests act as the same key in a map or set.
 */
package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.cloud.datastore.emulator.impl.transactions.OwnerRequest.EntityRequest;

import org.jspecify.nullness.Nullable;

final class AutoValue_OwnerRequest_EntityRequest extends EntityRequest {

  private final Resource resource;

  private final EntityLockType lockType;

  AutoValue_OwnerRequest_EntityRequest(
      Resource resource,
      EntityLockType lockType) {
    // Neither field may be null; checking here lets equals, hashCode and toString use both fields
    // without checks.
    if (resource == null) {
      throw new NullPointerException("Null resource");
    }
    this.resource = resource;
    if (lockType == null) {
      throw new NullPointerException("Null lockType");
    }
    this.lockType = lockType;
  }

  @Override
  Resource resource() {
    return resource;
  }

  @Override
  EntityLockType lockType() {
    return lockType;
  }

  @Override
  public String toString() {
    return "EntityRequest{"
        + "resource=" + resource + ", "
        + "lockType=" + lockType
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityRequest) {
      EntityRequest that = (EntityRequest) o;
      // Matches any EntityRequest, not just this class, because the other side is read through its
      // accessors.
      return this.resource.equals(that.resource())
          && this.lockType.equals(that.lockType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= resource.hashCode();
    h$ *= 1000003;
    h$ ^= lockType.hashCode();
    return h$;
  }

}
