/*
 * Carries per-request data into Firestore operations: the target database, the request time and
 * the optional caller authorization. databaseRef and requestTime must be set before build(), while
 * auth defaults to empty; toBuilder() derives altered copies.
 */
package com.google.cloud.datastore.emulator.impl.context;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.DatabaseRef;

import java.time.Instant;
import java.util.Optional;

/** Per request info. */
@AutoValue
public abstract class FirestoreEmulatorRequestContext {
  public abstract DatabaseRef databaseRef();

  public abstract Instant requestTime();

  public abstract Optional<EmulatorAuthorization> auth();

  public static Builder builder() {
    return new AutoValue_FirestoreEmulatorRequestContext.Builder();
  }

  public abstract Builder toBuilder();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder requestTime(Instant requestTime);

    public abstract Builder databaseRef(DatabaseRef databaseRef);

    public abstract Builder auth(Optional<EmulatorAuthorization> auth);

    public abstract FirestoreEmulatorRequestContext build();
  }
}
