/*
 * A read timestamp plus a flag telling whether it is unrestricted. Both factories require a time
 * strictly after the Unix epoch, so Instant.EPOCH itself or any earlier instant throws
 * IllegalArgumentException.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

import java.time.Instant;

/**
 * The timestamp for a read operation, indicating whether the timestamp is unrestricted.
 */
@Immutable
@AutoValue
public abstract class ReadTime {

  public abstract Instant time();

  public abstract boolean unrestricted();

  public static ReadTime unrestricted(Instant time) {
    Preconditions.checkArgument(time.isAfter(Instant.EPOCH));
    return new AutoValue_ReadTime(time, true);
  }

  public static ReadTime restricted(Instant time) {
    Preconditions.checkArgument(time.isAfter(Instant.EPOCH));
    return new AutoValue_ReadTime(time, false);
  }
}
