package com.google.net.webchannel.server.common;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.flogger.GoogleLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The webchannel event processor.
 *
 * <p>This thread is solely responsible for processing incoming events in a webchannel.
 */
public class ChannelProcessor extends Thread {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  // this is the only task identifier that a channel processor can manage.
  private TimerTask eventScheduler;
  /**
   * Kept sorted by due time, and guarded by timerLock; the TimerTask only ever fires for the
   * earliest entry.
   */
  private final TreeSet<ScheduledEvent> scheduledEvents = new TreeSet<ScheduledEvent>(ScheduledEvent.COMPARATOR);

  private final Lock lock = new ReentrantLock();
  private final Condition hasEvent = lock.newCondition();
  private final Condition handlerAttached = lock.newCondition();

  // Use a separate lock for scheduler operation
  private final Lock timerLock = new ReentrantLock();

  // this webchannel data structure
  private final ChannelInternal channel;

  // mutable state shared by the server handler and the channel.
  private final ChannelInternalState channelState;

  // the global timer shared across all channel handlers
  private final Timer globalTimer;

  private boolean isHandlerAttached = false;

  // if the event processor is closed
  private boolean closed = false;

  public ChannelProcessor(ChannelInternal channel) {
    this.channel = channel;
    this.globalTimer = channel.getSupport().getTimer();
    this.channelState = channel.getChannelState();
  }

  @Override
  public void run() {
    // drives the webchannel over time.
    ChannelInternalState channelState = channel.getChannelState();
    while (true) {
      Event event = null;
      lock.lock();
      // If close() ran while the thread was waiting, the loop re-checks closed on its next pass,
      // and an empty queue is skipped without removing an event.
      try {
        // check if it is called by submitting the shutdown request
        if (closed) {
          return;
        }
        // wait until the first event is added
        if (!channelState.hasEvent()) {
          try {
            // no event, go to wait
            hasEvent.await();
          } catch (InterruptedException ex) {
            logger.atWarning().withCause(ex).log("Channel processor is interrupted.");
            channel.shutdown();
            return;
          }
          if (!channelState.hasEvent()) {
            continue;
          }
        }
        event = channelState.removeEvent();
      } finally {
        lock.unlock();
      }
      // the event is required to be present here
      Preconditions.checkNotNull(event);
      try {
        // The event is consumed outside the lock, so producers are never blocked by slow
        // consumption.
        channel.consume(event);
      } catch (Throwable ex) {
        // It catches any exceptions and shutdown the channel. It prevents any future webchannel
        // requests from this particular channel.
        logger.atWarning().withCause(ex).log("Failed to consume the event.");
        // shutdown the processor, and the webchannel
        channel.shutdown();
        return;
      }
    }
  }

  /** Just schedule a timer task. */
  public void schedule( ScheduledEvent event) {
    timerLock.lock();
    try {
      // Drop cancelled events from the head of the queue
      while (!scheduledEvents.isEmpty() && scheduledEvents.first().isCancelled()) {
        // Dropping cancelled head entries lets the comparison below see the real next due time.
        scheduledEvents.pollFirst();
      }

      // Check the first event in queue to see if we are about to reset the event task
      ScheduledEvent closerEvent = null;
      if (scheduledEvents.isEmpty()) {
        closerEvent = event;
      } else {
        ScheduledEvent firstEvent = scheduledEvents.first();
        // < 0 means event is strictly sooner
        if (ScheduledEvent.COMPARATOR.compare(event, firstEvent) < 0) {
          closerEvent = event;
        }
      }
      scheduledEvents.add(event);

      if (closerEvent != null) {
        if (eventScheduler != null) {
          // Only one task is ever pending; cancelling it is fine because the replacement fires at
          // an earlier or equal time.
          eventScheduler.cancel();
        }

        eventScheduler =
            new TimerTask() {
              @Override
              public void run() {
                List<Event> expiredEvents = Lists.newArrayList();
                timerLock.lock();
                try {
                  Iterator<ScheduledEvent> scheduledEventsIt = scheduledEvents.iterator();
                  while (scheduledEventsIt.hasNext()) {
                    ScheduledEvent scheduledEvent = scheduledEventsIt.next();
                    // The set is ordered, so the first unexpired entry means that every entry
                    // after it is also unexpired.
                    if (!scheduledEvent.hasExpired()) {
                      // Found checkpoint; done queueing expired events. All remaining events in
                      // queue is still in the future.
                      break;
                    }
                    // Remove the event from queue regardless of whether it is cancelled.
                    scheduledEventsIt.remove();

                    // Event is expired. Queue it to processor thread if not cancelled.
                    if (!scheduledEvent.isCancelled()) {
                      expiredEvents.add(scheduledEvent.getEvent());
                    }
                  }
                  if (!scheduledEvents.isEmpty()) {
                    ChannelProcessor.this.schedule(scheduledEvents.pollFirst());
                  }
                } finally {
                  timerLock.unlock();
                }
                // Offload to processor thread
                processEvents(expiredEvents);
              }
            };
        // getDelay never returns a negative value, and Timer.schedule rejects negative delays.
        globalTimer.schedule(eventScheduler, closerEvent.getDelay().toMillis());
      }
    } finally {
      timerLock.unlock();
    }
  }

  /**
   * Give the event processor a new event to handle.
   *
   * @param event to be added to the processor
   */
  public void processEvent(Event event) {
    lock.lock();
    try {
      channelState.addEvent(event);
      hasEvent.signal();
    } finally {
      lock.unlock();
    }
  }

  /** Signal this channel handler is attached. */
  public void signalHandlerAttached() {
    lock.lock();
    try {
      isHandlerAttached = true;
      handlerAttached.signal();
    } finally {
      lock.unlock();
    }
  }

  /** Blocks until {@link #signalHandlerAttached} has been called. */
  public void waitForHandler() {
    lock.lock();
    try {
      // block until the handler is attached
      while (!isHandlerAttached) {
        try {
          // An interrupt shuts the channel down, but the loop keeps waiting until a handler is
          // attached.
          handlerAttached.await();
        } catch (InterruptedException ex) {
          logger.atWarning().withCause(ex).log("Channel processor is interrupted.");
          channel.shutdown();
        }
      }
    } finally {
      lock.unlock();
    }
  }

  /**
   * Give the event processor new events to handle.
   *
   * @param events to be added to the processor
   */
  public void processEvents(List<Event> events) {
    // Skipping empty lists avoids taking the lock and waking the processor for nothing.
    if (events.isEmpty()) {
      return;
    }
    lock.lock();
    try {
      channelState.addEvents(events);
      hasEvent.signal();
    } finally {
      lock.unlock();
    }
  }

  /**
   * Signal the processor to shutdown the channel and itself.
   */
  public void shutdown() {
    // The timers are cleared first under their own lock, so no new timer batch can be queued after
    // closing.
    timerLock.lock();
    try {
      // cancels the timer task w/o interrupt a running task
      if (eventScheduler != null) {
        eventScheduler.cancel();
      }
      eventScheduler = null;
      scheduledEvents.clear();
    } finally {
      timerLock.unlock();
    }
    lock.lock();
    try {
      closed = true;
      if (channelState.getStatus() != ChannelInternalState.Status.CLOSED) {
        // A CLOSED channel keeps its status and its queue; any other status becomes ABORTED and
        // pending events are dropped.
        channelState.setStatus(ChannelInternalState.Status.ABORTED);
        channelState.clearQueue();
      }
      // This wakes a run() thread blocked in await so that it can observe the closed flag.
      hasEvent.signal();
    } finally {
      lock.unlock();
    }
  }
}
