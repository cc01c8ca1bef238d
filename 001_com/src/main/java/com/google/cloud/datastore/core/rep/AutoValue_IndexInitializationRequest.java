/*
 * Holds an immutable kind name and minimum initialize time, with value equality, hashing and a
 * readable toString over both.
 */
package com.google.cloud.datastore.core.rep;

import java.time.Instant;

import org.jspecify.nullness.Nullable;

final class AutoValue_IndexInitializationRequest extends IndexInitializationRequest {

  private final String kind;

  private final Instant minInitializeTime;

  /**
   * Package-private and the only way to build an instance; it rejects a null kind or time with a
   * NullPointerException that names the field.
   */
  AutoValue_IndexInitializationRequest(
      String kind,
      Instant minInitializeTime) {
    if (kind == null) {
      throw new NullPointerException("Null kind");
    }
    this.kind = kind;
    // kind is already assigned at this point, but the throw abandons the whole object, so no
    // partly filled instance escapes.
    if (minInitializeTime == null) {
      throw new NullPointerException("Null minInitializeTime");
    }
    this.minInitializeTime = minInitializeTime;
  }

  @Override
  public String kind() {
    return kind;
  }

  @Override
  public Instant minInitializeTime() {
    return minInitializeTime;
  }

  @Override
  public String toString() {
    return "IndexInitializationRequest{"
        + "kind=" + kind + ", "
        + "minInitializeTime=" + minInitializeTime
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexInitializationRequest) {
      IndexInitializationRequest that = (IndexInitializationRequest) o;
      return this.kind.equals(that.kind())
          && this.minInitializeTime.equals(that.minInitializeTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.kind.hashCode();
    h$ *= 1000003;
    h$ ^= this.minInitializeTime.hashCode();
    return h$;
  }

}
