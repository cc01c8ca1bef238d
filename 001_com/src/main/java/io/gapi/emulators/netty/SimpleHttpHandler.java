/*
 * Base Netty handler that claims complete HTTP requests whose method equals the configured one
 * ("*" for any) and whose URI path fully matches a regex. Anything else is passed down the
 * pipeline. Matching requests go to handleRequest with an Observer that adds CORS headers and
 * Content-Length, writes the reply, and releases the request. Errors become 500 responses carrying
 * the exception message.
 */
package io.gapi.emulators.netty;

import com.google.common.annotations.Beta;

import io.gapi.emulators.util.Observer;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Base handler for requests matching an HTTP method and a path pattern.
 */
@Beta
public abstract class SimpleHttpHandler extends ChannelDuplexHandler {

  private static final Logger logger = Logger.getLogger(SimpleHttpHandler.class.getName());
  private final String httpMethod;
  private final Pattern pathRegex;

  public SimpleHttpHandler(String httpMethod, Pattern pathRegex) {
    this.httpMethod = httpMethod;
    this.pathRegex = pathRegex;
  }

  @Override
  public final void channelRead(final ChannelHandlerContext ctx, Object msg) {
    if (msg instanceof FullHttpRequest) {
      final FullHttpRequest request = (FullHttpRequest) msg;
      String method = request.method().name();
      try {
        // A URI that cannot be parsed lands in the catch below, is logged, and the request is
        // passed on unchanged. Matching uses only the path, so a query string does not affect it.
        URI uri = new URI(request.uri());
        // Pass down the channel pipeline if the type of request is not intended for us.
        if ((httpMethod.equals("*") || method.equals(httpMethod))
            && pathRegex.matcher(uri.getPath()).matches()) {
          handleRequest(request, new Observer<FullHttpResponse>() {

            @Override
            public void onValue(FullHttpResponse response) {
              CrossOriginHeaders.addHeaders(request, response);
              // Content-Length counts the body bytes already written, for example 3 for "Ok\n", so
              // subclasses never set it themselves.
              response.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
              ctx.writeAndFlush(response);
              request.release();
            }

            @Override
            public void onError(Throwable t) {
              // A throwable with no message yields an empty body, so the 500 still has
              // Content-Length 0 rather than failing on null.
              String message = t.getMessage() != null ? t.getMessage() : "";
              FullHttpResponse response = writeUtf8(message,
                  new DefaultFullHttpResponse(request.protocolVersion(),
                      HttpResponseStatus.INTERNAL_SERVER_ERROR));
              response.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
              ctx.writeAndFlush(response);
              request.release();
            }
          });
          // Returning here keeps a handled request out of the pipeline. The observer callbacks
          // then release it.
          return;
        }
      } catch (URISyntaxException e) {
        logger.logp(Level.WARNING, "io.gapi.emulators.netty.SimpleHttpHandler", "channelRead",
            "Bad URI: " + request.uri());
      }
    }

    // Reached for non-HTTP messages, non-matching requests, and unparseable URIs alike. Ownership
    // of msg passes to the next handler.
    ctx.fireChannelRead(msg);
  }

  /**
   * Flushes pending writes once the current read is complete.
   */
  @Override
  public final void channelReadComplete(ChannelHandlerContext ctx) {
    ctx.flush();
  }

  /**
   * Handle a matching HTTP request. Subclasses must implement this method and call the
   * callback's onValue with the corresponding {@link FullHttpResponse}, or onError on failure.
   * Cross-origin headers and the content length are added as necessary.
   */
  protected abstract void handleRequest(FullHttpRequest request,
      Observer<FullHttpResponse> responseCallback);

  /**
   * Appends the string as UTF-8 to the response's content buffer and returns the same response, so
   * it can wrap a constructor call inline.
   */
  protected static FullHttpResponse writeUtf8(String content, FullHttpResponse response) {
    ByteBufUtil.writeUtf8(response.content(), content);
    return response;
  }
}
