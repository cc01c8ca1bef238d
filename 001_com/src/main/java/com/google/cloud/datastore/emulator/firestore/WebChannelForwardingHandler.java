/*
 * Acts as a per-request HTTP proxy inside the server's Netty pipeline. GET or POST requests whose
 * path matches pathRegex are copied and sent over a fresh client connection to
 * targetHost:targetPort, and every other message goes on down the pipeline. ForwardHandler relays
 * the target's replies back and closes the client connection once the last content has been
 * written. One handler instance is shared by all channels, so each connection's outbound channel
 * is kept in the FORWARD_CHANNEL attribute, letting channelInactive close it when the client goes
 * away; the outbound side likewise closes the client when it ends.
 */
package com.google.cloud.datastore.emulator.firestore;

import com.google.common.flogger.GoogleLogger;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpContent;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpObject;
import io.netty.handler.codec.http.HttpResponse;
import io.netty.handler.codec.http.LastHttpContent;
import io.netty.util.Attribute;
import io.netty.util.AttributeKey;
import io.netty.util.ReferenceCountUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Pattern;

/**
 * Intercepts HTTP requests matching a specific path and forwards them to another server.
 *
 * <p>This handler is designed to be inserted into the Netty pipeline of the emulator's HTTP server.
 * It is used to handle the streaming connections of the Firestore WebChannel protocol.
 */
@ChannelHandler.Sharable
public class WebChannelForwardingHandler extends ChannelDuplexHandler {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * Links an inbound channel to its current outbound channel; it is set after a successful connect
   * and cleared in channelInactive, and a later forwarded request on the same connection
   * overwrites it.
   */
  private static final AttributeKey<Channel> FORWARD_CHANNEL =
      AttributeKey.valueOf("FORWARD_CHANNEL");

  private final String targetHost;
  private final int targetPort;
  private final Pattern pathRegex;

  public WebChannelForwardingHandler(String targetHost, int targetPort, Pattern pathRegex) {
    this.targetHost = targetHost;
    this.targetPort = targetPort;
    this.pathRegex = pathRegex;
  }

  @Override
  public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
    if (msg instanceof FullHttpRequest) {
      FullHttpRequest request = (FullHttpRequest) msg;
      // We only handle GET and POST for WebChannel.
      if (request.method().equals(HttpMethod.GET) || request.method().equals(HttpMethod.POST)) {
        try {
          // Only the path part is matched, and matches() needs the whole path to fit: for
          // "/a/b?x=1" the regex sees "/a/b". An unparsable URI is logged and the request is
          // passed on like any other.
          URI uri = new URI(request.uri());
          if (pathRegex.matcher(uri.getPath()).matches()) {
            try {
              // forwardRequest sends its own copy, so the original is released here whether or not
              // setting up the forward throws, and it is not passed further along the pipeline.
              forwardRequest(request, ctx);
            } finally {
              ReferenceCountUtil.release(request);
            }
            return;
          }
        } catch (URISyntaxException e) {
          logger.atWarning().withCause(e).log("Bad URI: %s", request.uri());
        }
      }
    }
    // Anything not forwarded goes to the next handler unreleased, and that handler then owns it.
    ctx.fireChannelRead(msg);
  }

  private void forwardRequest(FullHttpRequest request, ChannelHandlerContext ctx)
      throws InterruptedException {
    logger.atFine().log("Forwarding WebChannel request with URI: %s", request.uri());
    Channel inboundChannel = ctx.channel();

    // A new outbound connection is made for each forwarded request on the inbound channel's event
    // loop, so the connect listener and ForwardHandler callbacks share that loop with the inbound
    // channel.
    Bootstrap b = new Bootstrap();
    b.group(inboundChannel.eventLoop())
        .channel(NioSocketChannel.class)
        .handler(
            new ChannelInitializer<SocketChannel>() {
              @Override
              protected void initChannel(SocketChannel ch) throws Exception {
                ChannelPipeline p = ch.pipeline();
                p.addLast(new HttpClientCodec());
                p.addLast(new ForwardHandler(inboundChannel));
              }
            });

    // Forward the request
    FullHttpRequest forwardRequest = request.copy();
    // The request is written once the connection is made; a failed connect is passed on as an
    // exception on the inbound pipeline.
    b.connect(targetHost, targetPort)
        .addListener(
            (ChannelFutureListener)
                future -> {
                  // On success the copy's ownership passes to writeAndFlush; on failure the copy
                  // was never written, so it is released here and the connect error is raised on
                  // the inbound pipeline.
                  if (future.isSuccess()) {
                    Channel forwardChannel = future.channel();
                    inboundChannel.attr(FORWARD_CHANNEL).set(forwardChannel);
                    forwardChannel
                        .writeAndFlush(forwardRequest)
                        .addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
                  } else {
                    ReferenceCountUtil.release(forwardRequest);
                    ctx.fireExceptionCaught(future.cause());
                  }
                });
  }

  @Override
  public final void channelReadComplete(ChannelHandlerContext ctx) {
    ctx.flush();
  }

  @Override
  public void channelInactive(ChannelHandlerContext ctx) throws Exception {
    // The client went away: flush and close its outbound connection, and drop the link so a later
    // inactive event finds nothing to close.
    Attribute<Channel> attr = ctx.channel().attr(FORWARD_CHANNEL);
    Channel forwardChannel = attr.get();
    if (forwardChannel != null) {
      flushAndClose(forwardChannel);
      attr.set(null);
    }
    ctx.fireChannelInactive();
  }

  /**
   * ChannelFutureListener.CLOSE closes the channel once the write finishes, whether it succeeded
   * or failed; the empty-buffer overload writes no data but still closes only after writes queued
   * before it have completed.
   */
  private static void flushAndClose(Channel channel, Object msg) {
    channel.writeAndFlush(msg).addListener(ChannelFutureListener.CLOSE);
  }

  private static void flushAndClose(Channel channel) {
    flushAndClose(channel, Unpooled.EMPTY_BUFFER);
  }

  /**
   * Relays the objects decoded from the target's reply to the client channel it was created for.
   */
  private static class ForwardHandler extends SimpleChannelInboundHandler<HttpObject> {
    private final Channel inboundChannel;

    ForwardHandler(Channel inboundChannel) {
      this.inboundChannel = inboundChannel;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, HttpObject msg) throws Exception {
      // If the client has already disconnected, the reply is dropped, since
      // SimpleChannelInboundHandler releases it after this method, and the outbound connection is
      // closed.
      if (!inboundChannel.isActive()) {
        ctx.close().addListener(f -> {});
        return;
      }

      if (msg instanceof HttpResponse) {
        HttpResponse response = (HttpResponse) msg;
        // Each retain balances the automatic release after channelRead0 and leaves one reference
        // for the write, which takes ownership of it.
        ReferenceCountUtil.retain(response);
        inboundChannel.writeAndFlush(response).addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
      }
      if (msg instanceof HttpContent) {
        HttpContent content = (HttpContent) msg;
        ReferenceCountUtil.retain(content);
        // The last content ends the exchange: it is written to the client, the client connection
        // closes after that write, and the outbound connection is closed too, so the client
        // connection ends with the first complete forwarded reply.
        if (content instanceof LastHttpContent) {
          flushAndClose(inboundChannel, content);
          ctx.close().addListener(f -> {});
        } else {
          inboundChannel.writeAndFlush(content).addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
        }
      }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
      // Outbound errors are wrapped in an IOException and raised on the client channel's pipeline
      // so that its handlers deal with them; the outbound connection is then closed.
      inboundChannel
          .pipeline()
          .fireExceptionCaught(new IOException("Failed to proxy WebChannel request", cause));
      ctx.close().addListener(f -> {});
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
      // The outbound connection has closed, for whatever reason, so the client connection is
      // flushed and closed as well.
      flushAndClose(inboundChannel);
      ctx.fireChannelInactive();
    }
  }
}
