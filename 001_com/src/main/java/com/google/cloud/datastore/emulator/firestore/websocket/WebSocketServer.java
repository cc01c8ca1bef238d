/*
 * Runs a Netty server that hands each accepted connection to a WebSocketChannelHandler, which
 * streams rule evaluation requests to websocket clients. getRequestsListener exposes that
 * handler's listener so the emulator can feed requests in. getDiscoveryHandler builds an HTTP
 * handler for another pipeline that answers with this server's ws URL. The constructor only
 * prepares the event loop groups; start binds them to host and port, and stop shuts them down.
 */
package com.google.cloud.datastore.emulator.firestore.websocket;

import com.google.cloud.datastore.emulator.impl.util.EmulatorRequestsListener;
import com.google.common.flogger.GoogleLogger;
import com.google.common.time.TimeSource;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.util.ReferenceCountUtil;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Server designed to broadcast security rules requests.
 */
public class WebSocketServer {

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private final WebSocketChannelHandler channelHandler;

  private final String host;
  private final int port;

  private final EventLoopGroup bossGroup;
  private final EventLoopGroup workerGroup;

  public WebSocketServer(String host, int port, TimeSource timeSource) {
    this.host = host;
    this.port = port;

    channelHandler = new WebSocketChannelHandler(timeSource);
    // One boss thread accepts connections, while the worker group uses Netty's default thread
    // count for channel I/O.
    bossGroup = new NioEventLoopGroup(1);
    workerGroup = new NioEventLoopGroup();
  }

  /**
   * bind is asynchronous, so start returns before the port is open. A failed bind is only logged
   * by the listener and is never thrown to the caller.
   */
  public void start() {
    ServerBootstrap b = new ServerBootstrap();
    b.group(bossGroup, workerGroup)
        .channel(NioServerSocketChannel.class)
        .childHandler(channelHandler);
    // Report whether binding succeeded once the result is known.
    b.bind(host, port)
        .addListener(
            (ChannelFutureListener)
                future -> {
                  if (future.isSuccess()) {
                    logger.atInfo().log("Started WebSocket server on %s", getAddress());
                  } else {
                    logger.atSevere().withCause(future.cause()).log(
                        "Failed to start WebSocket server on %s", getAddress());
                  }
                });
  }

  public void stop() {
    logger.atInfo().log("Stopping WebSocket server...");
    // A zero quiet period and a 1 ms timeout make shutdown begin at once. Both calls return
    // without waiting for the groups to terminate.
    workerGroup.shutdownGracefully(0, 1, TimeUnit.MILLISECONDS);
    bossGroup.shutdownGracefully(0, 1, TimeUnit.MILLISECONDS);
  }

  /**
   * Each call returns a new handler bound to endpointPath. It answers only FullHttpRequest
   * messages, so it belongs after an HTTP aggregator in that pipeline.
   */
  public PortDiscoveryHandler getDiscoveryHandler(String endpointPath) {
    return new PortDiscoveryHandler(endpointPath);
  }

  public EmulatorRequestsListener getRequestsListener() {
    return channelHandler.getRequestsListener();
  }

  private String getAddress() {
    try {
      return new URI("ws", null, host, port, null, null, null).toString();
    } catch (URISyntaxException e) {
      logger.atSevere().log("Failed to generate websocket server address");
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Sharable holds here because the handler's only state is the final endpointPath, so one
   * instance may sit in several pipelines.
   */
  @ChannelHandler.Sharable
  private class PortDiscoveryHandler extends ChannelInboundHandlerAdapter {

    private final String endpointPath;

    public PortDiscoveryHandler(String endpointPath) {
      this.endpointPath = endpointPath;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg)
        throws UnsupportedEncodingException {
      if (msg instanceof FullHttpRequest) {
        FullHttpRequest request = (FullHttpRequest) msg;
        // Only GET and POST requests on exactly endpointPath are answered. Any query string is
        // ignored, since only the URI path is compared.
        if (request.method().equals(HttpMethod.GET) || request.method().equals(HttpMethod.POST)) {
          try {
            URI uri = new URI(request.uri());
            if (uri.getPath().equals(endpointPath)) {
              try {
                String addressAsJson = "{\"url\": \"" + getAddress() + "\"}";
                FullHttpResponse response =
                    new DefaultFullHttpResponse(
                        HttpVersion.HTTP_1_1,
                        HttpResponseStatus.OK,
                        Unpooled.wrappedBuffer(addressAsJson.getBytes(StandardCharsets.UTF_8)));
                response.headers().set(HttpHeaderNames.CONTENT_TYPE, HttpHeaderValues.APPLICATION_JSON);
                // The connection is closed after the response is written, so each discovery
                // request uses its own connection.
                ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
              } finally {
                // The request is released here because it is consumed and not passed on. Every
                // other path forwards it unchanged to the next handler, which then owns it.
                ReferenceCountUtil.release(msg);
              }
              return;
            }
          } catch (URISyntaxException e) {
            // A malformed URI is logged, and the message falls through to the next handler instead
            // of failing the channel.
            logger.atWarning().withCause(e).log("Bad URI: %s", request.uri());
          }
        }
      }

      // Not our concern or couldn't be handled, propagate this through the pipeline to
      // let the next handler deal with it.
      ctx.fireChannelRead(msg);
    }
  }
}
