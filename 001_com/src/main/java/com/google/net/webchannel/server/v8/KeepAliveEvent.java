/*
 * An event with no data whose source is always the environment.
 */
package com.google.net.webchannel.server.v8;

import com.google.net.webchannel.server.common.Event;

/** Fired by the keep-alive timer: the back channel sends a noop to stay open. */
class KeepAliveEvent extends Event {
  public KeepAliveEvent() {
    super(Event.Source.ENVIRONMENT);
  }
}
