/*
 * An event with no data whose source is always the environment.
 */
package com.google.net.webchannel.server.v8;

import com.google.net.webchannel.server.common.Event;

/** Fired when no back channel request came for too long: the channel is closed. */
class InactiveEvent extends Event {
  public InactiveEvent() {
    super(Event.Source.ENVIRONMENT);
  }
}
