package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.errorprone.annotations.Immutable;

import java.time.Instant;

/** Represents the time-based expiration of a document. */
@Immutable
@AutoValue
public abstract class Expire {
  /**
   * The document that expires.
   */
  public abstract EntityRef ref();

  /**
   * The time at which the system aims to expire the document.
   */
  public abstract Instant systemTargetExpireTime();

  /**
   * Both properties must be set before build.
   */
  public static Builder builder() {
    return new AutoValue_Expire.Builder();
  }

  /** The builder of a {@code Expire}. */
  @AutoValue.Builder
  public abstract static class Builder {
    /** See {@link Expire#ref}. */
    public abstract Builder ref(EntityRef value);

    /** See {@link Expire#systemTargetExpireTime}. */
    public abstract Builder systemTargetExpireTime(Instant value);

    public abstract Expire build();
  }
}
