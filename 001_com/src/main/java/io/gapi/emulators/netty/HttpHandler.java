/*
 * Netty inbound handler that hands every complete HTTP request to a subclass and writes back the
 * response the subclass reports through an Observer. Responses get the request's protocol version
 * and CORS headers. A null response, including a null from transformError after a failure, passes
 * the original request further down the pipeline.
 */
package io.gapi.emulators.netty;

import com.google.common.annotations.Beta;

import io.gapi.emulators.util.Observer;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility class for creating a netty HttpHandler that allows for customized onFailure behaviors
 * via abstract methods.
 */
@Beta
public abstract class HttpHandler extends ChannelDuplexHandler {

  private static final Logger logger = Logger.getLogger(HttpHandler.class.getName());

  /**
   * Handle an HTTP request. The request message should be a FullHttpRequest, but nothing is
   * enforced at compile time.
   *
   * @param ctx channel handler context
   * @param msg the received message
   */
  @Override
  public final void channelRead(final ChannelHandlerContext ctx, final Object msg) {
    if (!(msg instanceof FullHttpRequest)) {
      // This handler only supports HTTP. Hand up the channel pipeline.
      ctx.fireChannelRead(msg);
      return;
    }

    final FullHttpRequest request = (FullHttpRequest) msg;
    handleRequest(request, new Observer<FullHttpResponse>() {

      @Override
      public void onValue(FullHttpResponse value) {
        // The reply is written only when there is one. The request is released only after the
        // write, because ownership stays here once a response is sent.
        if (value != null) {
          value.setProtocolVersion(request.protocolVersion());
          CrossOriginHeaders.addHeaders(request, value);
          ctx.writeAndFlush(value);
          request.release();
        } else {
          // If the response is null, defer to the rest of the pipeline.
          ctx.fireChannelRead(msg);
        }
      }

      @Override
      public void onError(Throwable t) {
        logger.logp(Level.INFO, "io.gapi.emulators.netty.HttpHandler$1", "onError",
            "Exception when handling request: " + t.getMessage());
        // Failures go through the same path as successes. transformError turns the throwable into
        // a response, or into null to defer to the pipeline.
        onValue(transformError(t));
      }
    });
  }

  /**
   * Flushes pending writes once the current read is complete.
   *
   * @param ctx channel handler context
   */
  @Override
  public final void channelReadComplete(ChannelHandlerContext ctx) {
    ctx.flush();
  }

  /**
   * Handle an HTTP request. Subclasses must implement this method and call the callback's
   * onValue with the corresponding {@link FullHttpResponse}, or with null to pass the request
   * on down the pipeline. Cross-origin headers are added as necessary.
   */
  public abstract void handleRequest(
      FullHttpRequest request,
      Observer<FullHttpResponse> responseCallback);

  /**
   * Builds the response sent when handleRequest reports an error. It may return null to pass the
   * request on instead.
   */
  protected abstract FullHttpResponse transformError(Throwable t);
}
