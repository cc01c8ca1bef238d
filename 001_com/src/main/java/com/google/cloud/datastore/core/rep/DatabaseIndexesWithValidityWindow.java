package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

import java.time.Instant;

/**
 * A DatabaseIndexGroup with additional fields tracking its validity window.
 *
 * <p>The expiration is the point in time when the index group may become outdated.
 */
@AutoValue
public abstract class DatabaseIndexesWithValidityWindow {
  public abstract DatabaseIndexGroup databaseIndexGroup();

  /** The read time at which this index group was generated. */
  public abstract Instant readTime();

  /** The moment at which this index group may become outdated. */
  public abstract Instant expiration();

  public static DatabaseIndexesWithValidityWindow create(
      DatabaseIndexGroup databaseIndexGroup, Instant readTime, Instant expiration) {
    return new AutoValue_DatabaseIndexesWithValidityWindow(
        databaseIndexGroup, readTime, expiration);
  }

  public static DatabaseIndexesWithValidityWindow of(DatabaseIndexGroup databaseIndexGroup) {
    // The window runs from Instant.EPOCH to Instant.MAX, so every timestamp from EPOCH onward is
    // valid.
    return create(databaseIndexGroup, Instant.EPOCH, Instant.MAX);
  }

  /**
   * Determines whether the contained {@link DatabaseIndexGroup} is known to represent index
   * state at a specified timestamp, based on this instance's known validity window.
   */
  public boolean isValidForTimestamp(Instant timestamp) {
    // Both bounds are inclusive. With readTime 10s and expiration 20s, timestamps 10s and 20s are
    // valid, while 9s and 21s are not.
    if (timestamp.isBefore(this.readTime())) {
      // Contained index group may represent a stale state
      // for the given timestamp.
      return false;
    } else if (timestamp.isAfter(this.expiration())) {
      // Contained index group does not support the given
      // timestamp.
      return false;
    }
    return true;
  }
}
