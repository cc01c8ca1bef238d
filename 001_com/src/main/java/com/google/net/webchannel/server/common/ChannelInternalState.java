package com.google.net.webchannel.server.common;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.jspecify.nullness.Nullable;

/**
 * The state object for each webchannel.
 *
 * <p>Whatever needed by the {@link ChannelInternal} and {@link ChannelProcessor} will be presented
 * in this object.
 */
public class ChannelInternalState {

  public enum Status {
    /**
     * A channel starts in INIT; the processor forces it to ABORTED on shutdown unless it is
     * already CLOSED.
     */
    INIT,
    OPEN,
    ABORTED, // the channel has a communication issue and unrecoverable
    CLIENT_CLOSED,
    SERVER_CLOSED,
    CLOSED // closed
  }

  // pending events
  private final LinkedList<Event> queue;

  // current channel status
  private AtomicReference<Status> status;

  // the timestamp when this channel gets created
  private final long channelCreatedTime;

  public ChannelInternalState() {
    // The queue is not synchronized; ChannelProcessor touches it only while holding its own lock.
    this.queue = new LinkedList<Event>();
    this.status = new AtomicReference<Status>(Status.INIT);
    this.channelCreatedTime = System.currentTimeMillis();
  }

  /** @return the current channel status. */
  public Status getStatus() {
    return status.get();
  }

  /**
   * To set the new status.
   *
   * @param status new status of the channel
   */
  public void setStatus(Status status) {
    this.status.set(status);
  }

  /** @return true if it has pending events. */
  public boolean hasEvent() {
    return !queue.isEmpty();
  }

  /** @return the number of pending events. */
  public int getQueueSize() {
    return queue.size();
  }

  public void addEvent(Event event) {
    queue.addLast(event);
  }

  /** Add multiple events at once. */
  public void addEvents(List<Event> events) {
    queue.addAll(events);
  }

  /** Remove the first pending event in the queue. */
  @Nullable
  public Event removeEvent() {
    // An empty queue returns null rather than letting removeFirst throw NoSuchElementException.
    if (!hasEvent()) {
      return null;
    }
    return queue.removeFirst();
  }

  /** It clears the pending event queue. */
  public void clearQueue() {
    queue.clear();
  }

  @Override
  public String toString() {
    return "ChannelState{"
        + "queue="
        + queue
        + ", status="
        + status
        + '}';
  }
}
