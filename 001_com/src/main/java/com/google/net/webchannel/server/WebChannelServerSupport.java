package com.google.net.webchannel.server;

import java.io.IOException;

/**
 * A class wrapping a distributed WebChannel server.
 *
 * <p>This class uses the provided {@link ServerHandler} to do all the request handling.
 */
public abstract class WebChannelServerSupport {
  /**
   * This must be called before start(); DevWebChannelServer.shutdown dereferences the runtime that
   * setHandler creates.
   */
  public abstract void setHandler(ServerHandler handler);

  /**
   * To start accept incoming webchannel connections.
   *
   * @throws java.io.IOException in case of error
   */
  public abstract void start() throws IOException;

  /**
   * It shuts down the webchannel server.
   *
   * <p>It is a non-blocking call, w/o waiting for finish of the underlying server.
   */
  public abstract void shutdown();

  /** Handler interface for accepts an incoming webchannel connection. */
  public interface ServerHandler {
    /**
     * This method is called when an incoming connection is made by a new WebChannel connection.
     *
     * <p>The {@code channel} connection will be the first call stack, so as to prevent any back
     * pressure from the server handler to the network.
     */
    void doChannel(AsyncWebChannel<?> channel);
  }
}
