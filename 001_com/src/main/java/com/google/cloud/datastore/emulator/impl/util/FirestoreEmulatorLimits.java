package com.google.cloud.datastore.emulator.impl.util;

import com.google.apphosting.datastore.shared.Config;
import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.size.NaturalSizer;

import java.time.Duration;
import java.util.Optional;

/**
 * Some of the Cloud Firestore limits, enforced by the emulator.
 */
@AutoValue
public abstract class FirestoreEmulatorLimits {

  /**
   * Upper bound on entities in one batch write.
   */
  public static final int MAX_BATCH_WRITE_ENTITIES = 500;

  // Allowed skew for snapshot reads at a read time in the future.
  public static final Duration MAX_FUTURE_SNAPSHOT_READ_SKEW = Duration.ofMillis(50);

  // Maximum age of a read timestamp.
  public static final Duration MAX_READ_STALENESS = Duration.ofDays(7);

  /**
   * Comes from the config's natural entity size limit, measured with NaturalSizer.
   */
  public abstract int maxEntitySizeBytes();

  public static final FirestoreEmulatorLimits create(Config.DatastoreConfig config) {
    return builder()
        .setMaxEntitySizeBytes(config.getCustomizableConfig().getMaxNaturalEntitySizeBytes())
        .build();
  }

  private static Builder builder() {
    return new AutoValue_FirestoreEmulatorLimits.Builder();
  }

  @AutoValue.Builder
  abstract static class Builder {
    public abstract FirestoreEmulatorLimits build();

    public abstract Builder setMaxEntitySizeBytes(int maxEntitySizeBytes);
  }

  /**
   * Check if this emulator supports this committed mutation after logical application.
   *
   * @param after value to check.
   * @throws DatastoreException if supplied value is exceeding maximum allowed size.
   */
  public final void checkMutationLimits(Optional<Entity> after) throws DatastoreException {
    // A deletion (empty after) counts as size 0, so it always passes.
    DatastoreExceptionHelper.checkRequest(
        after.map(NaturalSizer::entitySize).orElse(0) <= maxEntitySizeBytes(),
        "maximum entity size is %d bytes",
        maxEntitySizeBytes());
  }
}
