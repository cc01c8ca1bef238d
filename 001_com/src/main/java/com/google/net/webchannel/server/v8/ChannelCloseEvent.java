/*
 * An event that carries only its source; the handler decides from that source how the channel
 * closes.
 */
package com.google.net.webchannel.server.v8;

import com.google.net.webchannel.server.common.Event;

/**
 * Closes the channel. Its source tells how: a client close is graceful, a server close is an
 * abort, and an environment close (broken connection, rejected message) reports an error.
 */
class ChannelCloseEvent extends Event {
  public ChannelCloseEvent(Event.Source source) {
    super(source);
  }
}
