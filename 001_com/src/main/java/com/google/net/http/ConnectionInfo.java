/*
 * Describes a connection to its holder. The transport type is fixed at construction, while
 * subclasses supply the remote and local addresses and the authenticated principal.
 */
package com.google.net.http;

import java.net.InetSocketAddress;
import java.security.Principal;

import org.jspecify.nullness.Nullable;

/** Describes the connection that carries an {@link HttpTransaction}. */
public abstract class ConnectionInfo {
  /** The kind of transport under the connection. */
  public enum TransportType {
    /**
     * The only transport type defined.
     */
    TCP,
  }

  private final TransportType transportType;

  protected ConnectionInfo(TransportType transportType) {
    this.transportType = transportType;
  }

  public TransportType getTransportType() {
    return transportType;
  }

  public abstract InetSocketAddress getRemoteAddress();

  public abstract InetSocketAddress getLocalAddress();

  /** Returns the authenticated peer, or null when the connection was not authenticated. */
  public abstract @Nullable Principal getPrincipal();
}
