package com.google.cloud.datastore.core.exception;

import com.google.cloud.datastore.logs.ProblemCode;

import java.time.Duration;
import java.time.Instant;

/**
 * A problem reported when a request is too stale relative to the configured
 * maximum staleness.
 */
public final class StaleSnapshotProblem extends Problem {
  private final Instant requested;
  private final Instant minAllowed;
  private final Duration maxStaleness;

  /**
   * Stores the values unchecked. Nothing enforces non-null values or that requested lies before
   * minAllowed.
   */
  private StaleSnapshotProblem(Instant requested, Instant minAllowed, Duration maxStaleness) {
    super(ProblemCode.SNAPSHOT_TOO_OLD);
    this.requested = requested;
    this.minAllowed = minAllowed;
    this.maxStaleness = maxStaleness;
  }

  /** Returns the version being requested. */
  public Instant requested() {
    return requested;
  }

  /** Returns the minimum allowed version, according to configured staleness. */
  public Instant minAllowed() {
    return minAllowed;
  }

  /** Returns the maximum configured version staleness. */
  public Duration maxStaleness() {
    return maxStaleness;
  }

  /**
   * Only way to build one. The three values match the placeholders of
   * ErrorMessages.Template.TOO_OLD_READ_TIME, whose %d needs maxStaleness in whole seconds.
   */
  public static StaleSnapshotProblem create(Instant requested, Instant minAllowed,
                                            Duration maxStaleness) {
    return new StaleSnapshotProblem(requested, minAllowed, maxStaleness);
  }
}
