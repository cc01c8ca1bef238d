package com.google.net.webchannel.server.common;

import java.time.Instant;

/**
 * The base event that drives the WebChannel processor.
 *
 * <p>Every incoming event from the user is the subclass of this interface. The subclass can also
 * define its extra field to be added as an attribute of the event.
 */
public abstract class Event {
  /** The source where this event is initiated. */
  public enum Source {
    CLIENT, // the source initiated from the client
    SERVER, // the source is initiated from the server connection
    ENVIRONMENT, // the source initiated from environment (e.g., timers, webserver)
    NONE, // Not applicable to any entity. System event.
  }

  // source of the event
  private final Source source;

  // recorded timestamp when this event is arrived
  private final Instant timestamp;

  public Event(Source source) {
    this.source = source;
    // The timestamp is taken at construction, not at the time the event is processed.
    this.timestamp = Instant.now();
  }

  public Source source() {
    return this.source;
  }

  public Instant timestamp() {
    return this.timestamp;
  }

  @Override
  public String toString() {
    return "Event{" + "source=" + source + ", timestamp=" + timestamp + '}';
  }
}
