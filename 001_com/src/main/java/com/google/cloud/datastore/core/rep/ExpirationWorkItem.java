package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.MoreObjects;
import com.google.common.io.BaseEncoding;
import com.google.errorprone.annotations.Immutable;
import com.google.protobuf.ByteString;

import java.time.Instant;

/** A {@code ExpirationWorkItem} represents a work item for a per field TTL on a document. */
@Immutable
@AutoValue
public abstract class ExpirationWorkItem {
  /** The unique uuid of the work item. */
  public abstract ByteString uuid();

  /** Absolute expire time of the underlying field. */
  public abstract Instant expireTime();

  /**
   * Both arguments are stored as given.
   */
  public static ExpirationWorkItem create(ByteString uuid, Instant expireTime) {
    return new AutoValue_ExpirationWorkItem(uuid, expireTime);
  }

  @Override
  public final String toString() {
    // The uuid is printed as hex because raw ByteString output is hard to read.
    return MoreObjects.toStringHelper(this)
        .add("uuid", BaseEncoding.base16().encode(uuid().toByteArray()))
        .add("expire_time", expireTime())
        .toString();
  }
}
