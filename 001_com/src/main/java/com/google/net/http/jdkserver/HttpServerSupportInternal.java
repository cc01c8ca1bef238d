/*
 * Adapts the JDK built-in HttpServer to the HttpServerSupport contract. initialize creates the
 * server, binds it to the first configured address with the configured backlog and executor, and
 * sends every path to one handler. That handler wraps each exchange in an HttpTransactionInternal
 * and passes it to the ServerHandler given by setHandler.
 */
package com.google.net.http.jdkserver;

import com.google.net.http.HttpServerSupport;
import com.google.net.http.ServerOptions;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;

public final class HttpServerSupportInternal extends HttpServerSupport {

  // Inner class for converting transactions
  private class HandlerInternal implements HttpHandler {

    @Override
    public void handle(HttpExchange httpExchange) throws IOException {
      HttpTransactionInternal transaction = new HttpTransactionInternal(httpExchange);
      try {
        serverHandler.doTransaction(transaction);
      } catch (Throwable e) {
        // Aborting before rethrowing closes the exchange, so a failed handler does not leave the
        // connection open; a handler that was never set fails here the same way.
        transaction.abort();
        throw new IOException("Failed to handle the HTTP request", e);
      }
    }
  }

  private HttpServer httpServer;

  private ServerHandler serverHandler;

  @Override
  public void setHandler(ServerHandler handler) {
    serverHandler = handler;
  }

  @Override
  public void initialize(ServerOptions options) throws IOException {
    httpServer = HttpServer.create();
    httpServer.bind(options.getFirstAddress(), options.getListenerBacklog());
    httpServer.setExecutor(options.getExecutor());
    httpServer.createContext("/", new HandlerInternal());
  }

  @Override
  public void start() {
    httpServer.start();
  }

  @Override
  public void terminateWithWaitTime(Duration waitTime) {
    // getSeconds drops the fractional part, so a wait of 1.5 seconds becomes 1 and anything under
    // a second becomes an immediate stop.
    httpServer.stop((int) waitTime.getSeconds());
  }

  @Override
  public void terminate() {
    httpServer.stop(0);
  }
}
