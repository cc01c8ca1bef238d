/*
 * Immutable request for a lock of the given CollectionLockType on a Resource, with equality and
 * hashing over both fields.
 */
package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.cloud.datastore.emulator.impl.transactions.OwnerRequest.KindRequest;

import org.jspecify.nullness.Nullable;

final class AutoValue_OwnerRequest_KindRequest extends KindRequest {

  private final Resource resource;

  private final CollectionLockType lockType;

  AutoValue_OwnerRequest_KindRequest(
      Resource resource,
      CollectionLockType lockType) {
    if (resource == null) {
      throw new NullPointerException("Null resource");
    }
    this.resource = resource;
    // If the null check fails here, the constructor throws before returning, so a partly set
    // instance can never be seen even though resource was already stored.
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
  CollectionLockType lockType() {
    return lockType;
  }

  @Override
  public String toString() {
    return "KindRequest{"
        + "resource=" + resource + ", "
        + "lockType=" + lockType
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof KindRequest) {
      KindRequest that = (KindRequest) o;
      return this.resource.equals(that.resource())
          && this.lockType.equals(that.lockType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Starts at 1 and multiplies by 1000003 before XORing in each field's hash, so the result
    // depends on field order; overflow wraps silently.
    h$ ^= resource.hashCode();
    h$ *= 1000003;
    h$ ^= lockType.hashCode();
    return h$;
  }

}
