/*
 * Inspects the first bytes of each new connection and rebuilds the pipeline to match. If they
 * equal the HTTP/2 client connection preface, a TcpProxyHandler toward the gRPC server is
 * appended. Otherwise the configured non-HTTP/2 handlers are appended, optionally on their own
 * executor group. Early reads are buffered until a decision is made and then forwarded as one
 * buffer. protocolKnown and testBuffer are per-connection state, so each channel needs its own
 * instance.
 */
package io.gapi.emulators.netty;

import com.google.common.annotations.Beta;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http2.Http2CodecUtil;
import io.netty.util.concurrent.EventExecutorGroup;

import java.net.SocketAddress;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Proxy HTTP/2 connections to the gRPC server and delegate all other requests
 * to the non-HTTP/2 handlers.
 */
@Beta
public final class HttpVersionRoutingHandler extends ChannelDuplexHandler {
  private static final Logger logger = Logger
      .getLogger(HttpVersionRoutingHandler.class.getName());

  private final List<ChannelHandler> nonHttp2Handlers;
  private final EventExecutorGroup nonHttp2EventExecutorGroup;
  /**
   * Gathers the bytes read before the protocol is decided. Once the decision is made, it is handed
   * downstream as the first message.
   */
  private final ByteBuf testBuffer;
  private final SocketAddress grpcServerAddr;

  /**
   * Set once, after 24 bytes have been seen. After that, every later read is forwarded untouched.
   */
  private boolean protocolKnown;

  public HttpVersionRoutingHandler(List<ChannelHandler> nonHttp2Handlers, SocketAddress grpcServerAddr) {
    this(nonHttp2Handlers, null, grpcServerAddr);
  }

  public HttpVersionRoutingHandler(List<ChannelHandler> nonHttp2Handlers, EventExecutorGroup nonHttp2EventExecutorGroup, SocketAddress grpcServerAddr) {
    this.nonHttp2Handlers = nonHttp2Handlers;
    this.nonHttp2EventExecutorGroup = nonHttp2EventExecutorGroup;

    testBuffer = Unpooled.directBuffer();
    protocolKnown = false;

    this.grpcServerAddr = grpcServerAddr;
  }

  @Override
  public void channelRead(ChannelHandlerContext ctx, Object msg)
      throws Exception {
    if (msg instanceof ByteBuf) {
      ByteBuf msgBytes = (ByteBuf) msg;
      if (!protocolKnown) {
        // Compare the first 24 bytes against the HTTP/2 connection preface. Reads are gathered in
        // testBuffer until it holds 24 bytes, and then passed on as one buffer.
        testBuffer.writeBytes(msgBytes);
        // Each read is copied into testBuffer and released immediately, so only testBuffer holds
        // the pending bytes.
        msgBytes.release();
        msgBytes = testBuffer;

        // Reads are gathered until 24 bytes, the preface length, are available. For example, a
        // 10-byte read forwards nothing, and a following 20-byte read makes 30 bytes, triggers the
        // comparison, and forwards all 30 at once.
        if (testBuffer.readableBytes() >= 24) {
          if (testBuffer.slice(0, 24).equals(
              Http2CodecUtil.connectionPrefaceBuf())) {
            logger.logp(Level.INFO,
                "io.gapi.emulators.netty.HttpVersionRoutingHandler", "channelRead",
                "Detected HTTP/2 connection.");
            // The new handlers are added after this one, so the fireChannelRead below reaches them
            // with the buffered bytes.
            ctx.pipeline().addLast(new TcpProxyHandler(grpcServerAddr));
          } else {
            logger.logp(Level.INFO,
                "io.gapi.emulators.netty.HttpVersionRoutingHandler", "channelRead",
                "Detected non-HTTP/2 connection.");
            for (ChannelHandler nonHttp2Handler : nonHttp2Handlers) {
              if (nonHttp2EventExecutorGroup != null) {
                ctx.pipeline().addLast(nonHttp2EventExecutorGroup, nonHttp2Handler);
              } else {
                ctx.pipeline().addLast(nonHttp2Handler);
              }
            }
          }
          protocolKnown = true;
        }
      }
      if (protocolKnown) {
        // While the protocol is still unknown nothing is forwarded. Non-ByteBuf messages go
        // straight on below.
        ctx.fireChannelRead(msgBytes);
      }
    } else {
      ctx.fireChannelRead(msg);
    }
  }

  @Override
  public void channelInactive(ChannelHandlerContext ctx) throws Exception {
    // Once the protocol is known, testBuffer has already been passed downstream, so it is released
    // here only when the decision never happened.
    if (!protocolKnown) {
      testBuffer.release();
    }
    ctx.fireChannelInactive();
  }
}
