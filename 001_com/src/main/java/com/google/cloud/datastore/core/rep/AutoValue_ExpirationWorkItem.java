/*
 * Identifies a unit of expiration work by a byte-string identifier and the instant at which it
 * expires. Both are required, and the constructor checks them in that order. The hash folds the
 * identifier and then the instant with the multiplier 1000003.
 */
package com.google.cloud.datastore.core.rep;

import com.google.protobuf.ByteString;

import java.time.Instant;

import org.jspecify.nullness.Nullable;

@SuppressWarnings("nullness")
final class AutoValue_ExpirationWorkItem extends ExpirationWorkItem {

  private final ByteString uuid;

  private final Instant expireTime;

  AutoValue_ExpirationWorkItem(
      ByteString uuid,
      Instant expireTime) {
    if (uuid == null) {
      throw new NullPointerException("Null uuid");
    }
    this.uuid = uuid;
    if (expireTime == null) {
      throw new NullPointerException("Null expireTime");
    }
    this.expireTime = expireTime;
  }

  @Override
  public ByteString uuid() {
    return uuid;
  }

  @Override
  public Instant expireTime() {
    return expireTime;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExpirationWorkItem) {
      ExpirationWorkItem that = (ExpirationWorkItem) o;
      // ByteString equality compares content, so identifiers built separately from the same bytes
      // match.
      return this.uuid.equals(that.uuid())
           && this.expireTime.equals(that.expireTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.uuid.hashCode();
    h$ *= 1000003;
    h$ ^= this.expireTime.hashCode();
    return h$;
  }

}
