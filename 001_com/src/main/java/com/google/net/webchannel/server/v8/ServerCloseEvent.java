/*
 * A server-sourced close event whose only data is whether the close is half or full, which decides
 * whether client messages are still accepted.
 */
package com.google.net.webchannel.server.v8;

import com.google.net.webchannel.server.common.Event;

/**
 * The server closes the channel by sending the close message; a half close still takes client
 * messages, a full close discards them.
 */
class ServerCloseEvent extends Event {
  private final boolean halfClose;

  public ServerCloseEvent(boolean halfClose) {
    super(Event.Source.SERVER);
    this.halfClose = halfClose;
  }

  public boolean isHalfClose() {
    return halfClose;
  }
}
