package com.google.cloud.datastore.core.exception;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.common.flogger.GoogleLogger;
import com.google.common.time.TimeSource;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.TimeUnit;

/**
 * Carries the instant a caller must wait for, reported with FAILED_PRECONDITION and no cause.
 */
public class NeedToWaitTime extends DatastoreException {
  private final Instant waitUntil;
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * doWait compares against waitUntil, so it must be non-null there.
   */
  public NeedToWaitTime(String message, Instant waitUntil) {
    super(message, DatastoreV3Pb.Error.ErrorCode.FAILED_PRECONDITION, null);
    this.waitUntil = waitUntil;
  }

  public Instant waitUntil() {
    return waitUntil;
  }

  /**
   * Blocks until the time source reaches {@link #waitUntil()}.
   *
   * <p>Note this method does not check for error conditions. It blindly waits until the
   * deadline instead.
   */
  public void doWait(TimeSource timeSource) {
    logger.atInfo().log("Waiting because %s\n", getMessage());
    logger.atInfo().log("Will recheck at %s\n", waitUntil());
    // Rechecks the time source on every pass. An instant already reached returns at once, and a
    // time source that never advances keeps looping.
    while (timeSource.now().isBefore(waitUntil())) {
      Duration waitLeft = Duration.between(timeSource.now(), waitUntil());
      logger.atInfo().log("%s wait left until next step in the change.\n", waitLeft);
      try {
        // Wait in chunks of at most five seconds, logging the remaining time between chunks.
        Instant endTime = timeSource.now().plusNanos(Math.min(Duration.ofSeconds(5).toNanos(), waitLeft.toNanos()));
        while (timeSource.now().isBefore(endTime)) {
          // Polls every 10 ms rather than sleeping the full chunk, so the loop follows the time
          // source instead of the wall clock.
          TimeUnit.MILLISECONDS.sleep(10);
        }
      } catch (InterruptedException e) {
        // Interruption ends the wait with an unchecked exception.
        throw new RuntimeException("Don't use Interrupt.", e);
      }
    }
  }
}
