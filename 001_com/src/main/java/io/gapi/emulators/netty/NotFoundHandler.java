/*
 * Catch-all handler that answers every request reaching it with 404 and a short text body, and
 * logs the unknown URI. Because it matches any method and path, handlers after it in the pipeline
 * never receive a request with a parseable URI.
 */
package io.gapi.emulators.netty;

import com.google.common.annotations.Beta;

import io.gapi.emulators.util.Observer;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Handle 404 (Not Found) errors.
 */
@Beta
public class NotFoundHandler extends SimpleHttpHandler {

  private static final Logger logger = Logger.getLogger(NotFoundHandler.class
      .getName());

  public NotFoundHandler() {
    // "*" makes SimpleHttpHandler accept every method, and ".*" matches every path.
    super("*", Pattern.compile(".*"));
  }

  @Override
  protected void handleRequest(FullHttpRequest request, Observer<FullHttpResponse> callback) {
    logger.logp(Level.INFO, "io.gapi.emulators.netty.NotFoundHandler",
        "handleRequest", "Unknown request URI: " + request.uri());
    callback.onValue(writeUtf8("Not Found\n",
        new DefaultFullHttpResponse(request.protocolVersion(), HttpResponseStatus.NOT_FOUND)));
  }
}
