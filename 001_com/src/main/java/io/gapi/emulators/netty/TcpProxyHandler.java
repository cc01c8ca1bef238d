/*
 * Relays one client connection to a backend. TcpProxyHandler sits on the client channel, opens the
 * backend channel from handlerAdded and holds client reads until that connect finishes, while the
 * nested BackendHandler copies backend replies to the client. The queue, the outbound channel and
 * the connected flag all belong to a single connection, so each connection needs its own instance.
 */
package io.gapi.emulators.netty;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.ReferenceCountUtil;

import java.net.SocketAddress;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Passes the bytes of a connection through to another address and the replies back, unchanged.
 * The emulator adds it to a connection that turned out to speak HTTP/2, to reach the gRPC server.
 *
 * <p>The outbound connection is opened when the handler is added; bytes that arrive before it is
 * up are held and sent in order once it is. Closing either side closes the other after pending
 * writes. Both connections run on the inbound channel's event loop, so no locking is needed.
 */
public final class TcpProxyHandler extends ChannelInboundHandlerAdapter {
  private static final Logger logger = Logger.getLogger(TcpProxyHandler.class.getName());

  private final SocketAddress remoteAddress;
  /**
   * Holds client reads that arrived before the connect finished; each reference-counted message is
   * either written out once or released, never both.
   */
  private final Queue<Object> pending = new ArrayDeque<>();
  /**
   * Assigned in handlerAdded before the connect completes, so channelRead can test isOpen while
   * the connect is still pending.
   */
  private Channel outbound;
  /**
   * Set by the connect listener just before the queue is drained; after that, reads bypass the
   * queue.
   */
  private boolean connected;

  public TcpProxyHandler(SocketAddress remoteAddress) {
    this.remoteAddress = remoteAddress;
  }

  @Override
  public void handlerAdded(ChannelHandlerContext ctx) {
    final Channel inbound = ctx.channel();
    ChannelFuture connect =
        new Bootstrap()
            .group(inbound.eventLoop())
            .channel(NioSocketChannel.class)
            .handler(new BackendHandler(inbound))
            .connect(remoteAddress);
    outbound = connect.channel();
    connect.addListener(
        (ChannelFutureListener)
            future -> {
              if (!future.isSuccess()) {
                logger.log(Level.WARNING, "Cannot reach " + remoteAddress, future.cause());
                // Nothing will ever write the queued buffers, so they are released before the
                // client is closed.
                releasePending();
                inbound.close();
                return;
              }
              if (!inbound.isActive()) {
                // The client left while the connection was being opened.
                releasePending();
                outbound.close();
                return;
              }
              connected = true;
              // Writing without flushing keeps the queued order, and the single flush below sends
              // everything at once.
              while (!pending.isEmpty()) {
                outbound.write(pending.poll());
              }
              outbound.flush();
            });
  }

  @Override
  public void channelRead(ChannelHandlerContext ctx, Object msg) {
    if (connected) {
      outbound.writeAndFlush(msg);
    } else if (outbound.isOpen()) {
      pending.add(msg);
    } else {
      // The backend channel is already closed, so the read is released here rather than leaked.
      ReferenceCountUtil.release(msg);
    }
  }

  @Override
  public void channelInactive(ChannelHandlerContext ctx) {
    // The queued reads are released because the listener would find the client inactive anyway;
    // the backend is closed only after everything already written to it has been sent.
    releasePending();
    closeOnFlush(outbound);
  }

  @Override
  public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
    logger.log(Level.FINE, "Proxied connection failed", cause);
    // Closing the client makes channelInactive run, which in turn closes the backend.
    closeOnFlush(ctx.channel());
  }

  private void releasePending() {
    while (!pending.isEmpty()) {
      ReferenceCountUtil.release(pending.poll());
    }
  }

  /** Closes {@code channel} once everything written to it so far is sent. */
  private static void closeOnFlush(Channel channel) {
    if (channel != null && channel.isActive()) {
      // An empty write completes only after all earlier writes on the channel, so the CLOSE
      // listener runs once they are flushed; a null or inactive channel is left as it is.
      channel.writeAndFlush(Unpooled.EMPTY_BUFFER).addListener(ChannelFutureListener.CLOSE);
    }
  }

  /** Relays the backend's replies to the inbound connection. */
  private static final class BackendHandler extends ChannelInboundHandlerAdapter {
    private final Channel inbound;

    BackendHandler(Channel inbound) {
      this.inbound = inbound;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
      inbound.writeAndFlush(msg);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
      closeOnFlush(inbound);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
      logger.log(Level.FINE, "Proxy backend connection failed", cause);
      // Closing the backend triggers this class's channelInactive, which then closes the client.
      closeOnFlush(ctx.channel());
    }
  }
}
