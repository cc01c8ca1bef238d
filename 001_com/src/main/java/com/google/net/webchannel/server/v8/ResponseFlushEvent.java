/*
 * Carries a flush result together with the writer that flushed, always with the environment as
 * source, so the handler knows which writer finished and whether it failed.
 */
package com.google.net.webchannel.server.v8;

import com.google.net.webchannel.server.common.Event;

/** Reports, on the channel thread, how a back channel writer's flush ended. */
class ResponseFlushEvent extends Event {
  /** How the flush ended. */
  enum FlushStatus {
    DONE,
    FAILED,
  }

  private final FlushStatus status;
  private final BackChannelWriter writer;

  public ResponseFlushEvent(FlushStatus status, BackChannelWriter writer) {
    super(Event.Source.ENVIRONMENT);
    this.status = status;
    this.writer = writer;
  }

  public FlushStatus getStatus() {
    return status;
  }

  public BackChannelWriter getWriter() {
    return writer;
  }
}
