package com.google.net.webchannel.server;

import com.google.net.http.HttpServerSupport;
import com.google.net.http.HttpServers;
import com.google.net.http.ServerOptions;
import com.google.net.webchannel.server.common.HttpServerHandler;
import com.google.net.webchannel.server.v8.HttpServerHandlerImpl;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The provider of various WebChannel servers.
 *
 * <p>The WebChannel server will provide a {@link WebChannelServerSupport} to process all the
 * incoming WebChannel connections.
 */
public class WebChannelServers {

  /** Creates a DEV server at the specified port. */
  public static WebChannelServerSupport createDevServer(int port) {
    // With no hostname given, the server binds to the wildcard address.
    return new DevWebChannelServer(new InetSocketAddress(port));
  }

  /** Creates a DEV server at the specified hostname and port. */
  public static WebChannelServerSupport createDevServer(String hostname, int port) {
    return new DevWebChannelServer(new InetSocketAddress(hostname, port));
  }

  /**
   * The {@link WebChannelServerSupport} implementation based on the JDK HTTP server.
   *
   * <p>Behavior of this DEV WebChannel server will be in support of the V8 implementation.
   */
  private static class DevWebChannelServer extends WebChannelServerSupport {
    private final HttpServerSupport httpServer = HttpServers.createJdkServer();

    private HttpServerHandler webchannelRuntime;

    /**
     * Construct the webchannel server, bound to the given address and served by a cached thread
     * pool.
     */
    public DevWebChannelServer(InetSocketAddress address) {
      // The pool is created per server and is never shut down in this class.
      Executor executor = Executors.newCachedThreadPool();
      // Configure the HTTP server
      ServerOptions.Builder optionsBuilder = new ServerOptions.Builder();
      optionsBuilder.addAddress(address).setExecutor(executor);
      try {
        httpServer.initialize(optionsBuilder.build());
      } catch (IOException ex) {
        // An initialization failure surfaces as an unchecked exception, so the factory methods
        // declare no IOException.
        throw new IllegalArgumentException("Failed to init the HTTP server.", ex);
      }
    }

    @Override
    public void setHandler(WebChannelServerSupport.ServerHandler handler) {
      webchannelRuntime = new HttpServerHandlerImpl(handler);
      httpServer.setHandler(webchannelRuntime);
    }

    @Override
    public void shutdown() {
      // This throws NullPointerException if setHandler was never called. The channels are stopped
      // before the HTTP server terminates.
      webchannelRuntime.shutdown();
      httpServer.terminate();
    }

    @Override
    public void start() throws IOException {
      httpServer.start();
    }
  }
}
