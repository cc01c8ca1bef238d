/*
 * Accepts websocket clients on "/requests" and fans out each emulator request JSON to them. A
 * BufferingRequestListener is built with onEmulatorRequest as its callback. After its handshake,
 * each new client first receives the backlog that listener produces and only then joins the
 * connections set, which onEmulatorRequest iterates to broadcast. Closing a channel removes it
 * from that set.
 */
package com.google.cloud.datastore.emulator.firestore.websocket;

import com.google.common.flogger.GoogleLogger;
import com.google.common.time.TimeSource;

import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;
import io.netty.handler.codec.http.websocketx.extensions.compression.WebSocketServerCompressionHandler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONObject;

/**
 * Channel handler that registers new websocket connections with a
 * {@link BufferingRequestListener}.
 */
class WebSocketChannelHandler extends ChannelInitializer<SocketChannel> {

  /**
   * Placeholder map value: connections is used as a set, so only its keys matter.
   */
  private static final int SENTINEL = 0;

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private static final String REQUESTS_LISTENER_PATH = "/requests";

  private final BufferingRequestListener requestsListener;

  /**
   * Keeps track of the current websocket connections.
   */
  private final ConcurrentMap<SocketChannel, Integer> connections = new ConcurrentHashMap<>();

  WebSocketChannelHandler(TimeSource timeSource) {
    requestsListener = new BufferingRequestListener(this::onEmulatorRequest, timeSource);
  }

  @Override
  protected void initChannel(SocketChannel ch) {
    logger.atInfo().log("Connected to new websocket client");
    // Pipeline order matters. Requests are decoded as HTTP, aggregated into full requests of at
    // most 100000 bytes and given compression support. The protocol handler then upgrades requests
    // to "/requests", with no subprotocols and extensions allowed, and emits HandshakeComplete to
    // the handler added last.
    ch.pipeline()
        .addLast(new HttpServerCodec())
        .addLast(new HttpObjectAggregator(100000))
        .addLast(new WebSocketServerCompressionHandler())
        .addLast(new WebSocketServerProtocolHandler(REQUESTS_LISTENER_PATH, null, true))
        .addLast(new ChannelInboundHandlerAdapter() {
          @Override
          public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (evt instanceof WebSocketServerProtocolHandler.HandshakeComplete) {
              // await() blocks the calling thread until the backlog write completes. If that wait
              // is interrupted, the client is never registered and receives no live updates.
              requestsListener.generateRequestBacklog(backlog -> {

                try {
                  ctx.channel()
                      .writeAndFlush(new TextWebSocketFrame(backlog.toString()))
                      .await();
                } catch (InterruptedException e) {
                  logger.atSevere()
                      .withCause(e)
                      .log("Failed to generate backlog");
                  return;
                }
                // Add to the connection map only after it has been successfully
                // flushed to the channel and there is a listener.
                connections.putIfAbsent((SocketChannel) ctx.channel(), SENTINEL);
              });
            }
            // Forwards every event, including the handshake event, so later handlers still see it.
            super.userEventTriggered(ctx, evt);
          }
        });
    // Removal is tied to the close future, so a client leaves the broadcast set however its
    // connection ends.
    ch.closeFuture().addListener((ChannelFutureListener) channelFuture -> channelClosed(ch));
  }

  /**
   * Writes the same JSON text to every registered channel one at a time, waiting for each write to
   * finish. An interruption is logged and the loop moves on to the next channel.
   */
  private void onEmulatorRequest(JSONObject object) {
    for (SocketChannel channel : connections.keySet()) {
      try {
        channel.writeAndFlush(new TextWebSocketFrame(object.toString())).await();
      } catch (InterruptedException e) {
        logger.atSevere()
            .withCause(e)
            .log("Failed to send update to websocket client");
      }
    }
  }

  private void channelClosed(SocketChannel ch) {
    logger.atInfo().log("Websocket client disconnected");
    connections.remove(ch);
  }

  BufferingRequestListener getRequestsListener() {
    return requestsListener;
  }
}
