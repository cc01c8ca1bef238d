/*
 * Declares the lifecycle of an HTTP server backend. A handler is set, the server is configured and
 * bound from ServerOptions, then started, and later stopped either after a grace period or at
 * once.
 */
package com.google.net.http;

import java.io.IOException;
import java.time.Duration;

/**
 * An HTTP server that hands each request to a {@link ServerHandler} as an {@link
 * HttpTransaction}. Call {@link #setHandler} and {@link #initialize} before {@link #start}.
 */
public abstract class HttpServerSupport {
  /** Receives each new request. */
  public interface ServerHandler {
    /**
     * Throwing HttpTransactionException reports that handling the request failed.
     */
    void doTransaction(HttpTransaction httpTransaction) throws HttpTransactionException;
  }

  public abstract void setHandler(ServerHandler handler);

  /** Creates the server and binds its address. */
  public abstract void initialize(ServerOptions options) throws IOException;

  /** Starts accepting requests. */
  public abstract void start() throws IOException;

  /** Stops the server, giving open exchanges up to {@code waitTime} to finish. */
  public abstract void terminateWithWaitTime(Duration waitTime);

  /** Stops the server at once. */
  public abstract void terminate();
}
