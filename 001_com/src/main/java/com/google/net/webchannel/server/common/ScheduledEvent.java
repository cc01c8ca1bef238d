package com.google.net.webchannel.server.common;

import java.time.Duration;
import java.time.Instant;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

/** Wraps a TimerEvent that will expire at the given timestamp. */
public class ScheduledEvent {
  public static final Comparator<ScheduledEvent> COMPARATOR =
      new Comparator<ScheduledEvent>() {
        @Override
        public int compare(ScheduledEvent o1, ScheduledEvent o2) {
          // Events with equal timestamps compare as equal, so the TreeSet keeps only one of them
          // and add silently drops the other.
          return o1.scheduledTimestamp.compareTo(o2.scheduledTimestamp);
        }
      };

  private final Instant scheduledTimestamp;

  // TimerEvent that this ScheduledEvent wraps
  private final Event event;

  // Whether or not this is cancelled
  private final AtomicBoolean cancelled = new AtomicBoolean(false);

  public ScheduledEvent(Event event, Instant scheduledTimestamp) {
    this.event = event;
    this.scheduledTimestamp = scheduledTimestamp;
  }

  /**
   * Return the time left until this task's expiry timestamp.
   *
   * @return duration; if task has reached its expiry timestamp then duration will be zero
   */
  public Duration getDelay() {
    // This returns milliseconds remaining, e.g. due at now plus 1500 ms gives 1500 ms; past or
    // current times give zero.
    return scheduledTimestamp.isAfter(Instant.now())
        ? Duration.ofMillis(scheduledTimestamp.minusMillis(System.currentTimeMillis()).toEpochMilli())
        : Duration.ZERO;
  }

  /** Whether or not this task has expired. */
  public boolean hasExpired() {
    // Strictly before now, so an event due at exactly this instant is not yet expired.
    return scheduledTimestamp.isBefore(Instant.now());
  }

  public Event getEvent() {
    return event;
  }

  /**
   * Cancels this ScheduledEvent, preventing it from enqueueing the event.
   *
   * <p>If this method is called after the ChannelHandler has processed the task, then nothing will
   * happen.
   */
  public void cancel() {
    // Cancellation only marks the event; the processor skips it when it is removed from the set.
    this.cancelled.set(true);
  }

  public boolean isCancelled() {
    return cancelled.get();
  }

  @Override
  public String toString() {
    return "ScheduledEvent{"
        + "scheduledTimestamp="
        + scheduledTimestamp
        + ", event="
        + event
        + ", cancelled="
        + cancelled
        + ", expired="
        + hasExpired()
        + '}';
  }
}
