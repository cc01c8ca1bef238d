/*
 * Immutable pair of an Instant and an unrestricted flag; the time must be non-null at
 * construction, and equality and hashing cover both fields.
 */
package com.google.cloud.datastore.core.rep;

import java.time.Instant;

import org.jspecify.nullness.Nullable;

final class AutoValue_ReadTime extends ReadTime {

  private final Instant time;

  private final boolean unrestricted;

  AutoValue_ReadTime(
      Instant time,
      boolean unrestricted) {
    if (time == null) {
      throw new NullPointerException("Null time");
    }
    this.time = time;
    this.unrestricted = unrestricted;
  }

  @Override
  public Instant time() {
    return time;
  }

  @Override
  public boolean unrestricted() {
    return unrestricted;
  }

  @Override
  public String toString() {
    return "ReadTime{"
        + "time=" + time + ", "
        + "unrestricted=" + unrestricted
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReadTime) {
      ReadTime that = (ReadTime) o;
      return this.time.equals(that.time())
          && this.unrestricted == that.unrestricted();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.time.hashCode();
    h *= 1000003;
    // Booleans hash as 1231 for true and 1237 for false, the values Boolean.hashCode uses, giving
    // ((1000003 XOR time hash) * 1000003) XOR 1231 when unrestricted.
    h ^= this.unrestricted ? 1231 : 1237;
    return h;
  }

}
