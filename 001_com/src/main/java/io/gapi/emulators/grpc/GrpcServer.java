package io.gapi.emulators.grpc;

import com.google.common.annotations.Beta;

import io.gapi.emulators.netty.HttpVersionRoutingHandler;
import io.gapi.emulators.netty.NettyUtil;
import io.gapi.emulators.netty.NotFoundHandler;
import io.grpc.BindableService;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.netty.NettyServerBuilder;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.HttpContentDecompressor;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpRequestDecoder;
import io.netty.handler.codec.http.HttpResponseEncoder;
import io.netty.util.concurrent.EventExecutorGroup;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * A gRPC server fronted by a proxy which also serves plain HTTP requests.
 */
@Beta
public class GrpcServer {

  /**
   * The gRPC server listens on an ephemeral port. The proxy listens on this port and routes each
   * connection either to gRPC or to the HTTP handlers.
   */
  private final String host;
  private final int port;
  private final List<ServerServiceDefinition> services;
  private final List<BindableService> bindableServices;
  private final List<ChannelHandler> httpHandlers;
  private final Optional<Integer> maxInboundMessageSize;
  private final EventExecutorGroup httpGroup;

  private Server server;
  private EventLoopGroup serverGroup;
  private Channel proxy;

  /**
   * Constructs the gRPC server.
   *
   * @param host Hostname.
   * @param port Port.
   * @param services The array of services which the emulator should handle.
   * @param maxInboundMessageSize Maximum inbound message size in Bytes.
   */
  private GrpcServer(String host, int port, List<ServerServiceDefinition> services,
      Optional<Integer> maxInboundMessageSize) {
    this.host = host;
    this.port = port;
    // The list is copied so that later addService calls do not change the caller's list.
    this.services = new ArrayList<>(services);
    this.bindableServices = new ArrayList<>();
    this.httpHandlers = new ArrayList<>();
    // A single-thread group runs the HTTP handlers apart from the network event loops.
    this.httpGroup = NettyUtil.newEventLoopGroup(1);
    this.maxInboundMessageSize = maxInboundMessageSize;
  }

  /**
   * Constructor.
   *
   * @param host Hostname.
   * @param port Port.
   * @param services The array of services which the emulator should handle.
   */
  public GrpcServer(String host, int port, List<ServerServiceDefinition> services) {
    this(host, port, services, Optional.<Integer>empty());
  }

  /**
   * Constructor.
   *
   * @param host Hostname.
   * @param port Port.
   * @param services The array of services which the emulator should handle.
   * @param maxInboundMessageSize Maximum inbound message size in Bytes.
   */
  public GrpcServer(String host, int port, List<ServerServiceDefinition> services,
      int maxInboundMessageSize) {
    this(host, port, services, Optional.of(maxInboundMessageSize));
  }

  /**
   * Adds a service to the list of services to be provisioned; may be called before
   * {@link #start()}
   */
  public void addService(ServerServiceDefinition service) {
    services.add(service);
  }

  /**
   * Adds a bindable service to the list of services to be provisioned; may be called before
   * {@link #start()}
   */
  public void addService(BindableService service) {
    bindableServices.add(service);
  }

  /**
   * Adds a ChannelHandler to the http handler list.  This enables using a sharable channel handler
   * for handling various HTTP requests.
   */
  public void addHttpHandler(ChannelHandler httpHandler) {
    // The same handler instances are placed in every connection's pipeline, so Netty requires them
    // to be marked @Sharable.
    if (httpHandler.getClass().getAnnotation(ChannelHandler.Sharable.class) == null) {
      throw new IllegalArgumentException("Handler is not sharable");
    }
    httpHandlers.add(httpHandler);
  }

  /**
   * Starts the emulator.
   */
  public void start() throws IOException {
    NettyUtil.applyJava7LongHostnameWorkaround();

    InetAddress addr;
    if (host != null && !host.isEmpty()) {
      addr = InetAddress.getByName(host);
    } else {
      // IPv6 loopback address (::1).
      addr = InetAddress.getByAddress(
          new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1});
    }
    InetSocketAddress proxySocketAddr = new InetSocketAddress(addr, port);
    // Port 0 lets the OS pick a free port. Clients reach gRPC only through the proxy, which finds
    // it via server.getPort().
    NettyServerBuilder serverBuilder =
        NettyServerBuilder.forAddress(new InetSocketAddress(addr, 0));
    for (ServerServiceDefinition service : services) {
      serverBuilder.addService(service);
    }
    for (BindableService service : bindableServices) {
      serverBuilder.addService(service);
    }
    // One event loop group serves as gRPC boss, gRPC worker, and the proxy's group. Shutting it
    // down stops all three.
    serverGroup = new NioEventLoopGroup();
    serverBuilder
        .workerEventLoopGroup(serverGroup)
        .bossEventLoopGroup(serverGroup)
        .channelType(NioServerSocketChannel.class);
    if (maxInboundMessageSize.isPresent()) {
      serverBuilder.maxInboundMessageSize(maxInboundMessageSize.get());
    }

    // Services are registered by this point. Services added after start() are not served.
    server = serverBuilder.build().start();

    final SocketAddress grpcServerAddr = new InetSocketAddress(addr, server.getPort());

    ChannelFuture channelFuture =
        new ServerBootstrap()
            .group(serverGroup)
            .channel(NioServerSocketChannel.class)
            .childHandler(
                new ChannelInitializer<Channel>() {
                  @Override
                  protected void initChannel(Channel channel) throws Exception {
                    // A fresh handler list is built per connection, because the decoder, encoder,
                    // decompressor and aggregator keep per-connection state.
                    channel
                        .pipeline()
                        .addLast(
                            new HttpVersionRoutingHandler(
                                newHttpHandlers(), httpGroup, grpcServerAddr));
                  }
                })
            .bind(proxySocketAddr);

    proxy = channelFuture.channel();

    try {
      // Blocks until the proxy port is bound, so a bind failure surfaces here rather than later.
      channelFuture.sync();
    } catch (InterruptedException e) {
      // Restores the interrupt flag that was cleared by catching the exception, so callers can
      // still see it.
      Thread.currentThread().interrupt();
      throw new IOException(e);
    }

    // Stop the server when the JVM shuts down.
    Runtime.getRuntime().addShutdownHook(new Thread() {
      @Override
      public void run() {
        System.err.println("*** shutting down gRPC server since JVM is shutting down");
        GrpcServer.this.stop();
        System.err.println("*** server shut down");
      }
    });
  }

  /**
   * Blocks until the gRPC server terminates.
   */
  public final void awaitTerminated() throws Exception {
    // Valid only after start(); before that server is null.
    server.awaitTermination();
  }

  /**
   * Stop serving requests and shutdown resources.
   */
  public void stop() {
    // Order: stop accepting gRPC calls, close the proxy listener, then release the shared event
    // loops. Each step is skipped when start() never reached it, so stop() is safe before start().
    if (this.server != null) {
      this.server.shutdown();
    }
    if (proxy != null) {
      proxy.close();
    }
    if (serverGroup != null) {
      serverGroup.shutdownGracefully();
    }
    httpGroup.shutdownGracefully();
  }

  private List<ChannelHandler> newHttpHandlers() {
    List<ChannelHandler> httpHandlers = new ArrayList<>();
    httpHandlers.add(new HttpRequestDecoder());
    httpHandlers.add(new HttpResponseEncoder());
    httpHandlers.add(new HttpContentDecompressor());
    // Maximum aggregated content length of 16 MiB.
    httpHandlers.add(new HttpObjectAggregator(16777216));
    // User handlers sit after HTTP decoding and aggregation, so they see full requests.
    // NotFoundHandler comes last and answers requests that none of them handled.
    httpHandlers.addAll(this.httpHandlers);
    httpHandlers.add(new NotFoundHandler());
    return httpHandlers;
  }
}
