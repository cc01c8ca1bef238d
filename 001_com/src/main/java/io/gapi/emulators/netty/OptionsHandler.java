/*
 * Answers any OPTIONS request, on any path, with an empty 200 response. SimpleHttpHandler adds the
 * CORS headers that make it usable as a preflight reply.
 */
package io.gapi.emulators.netty;

import io.gapi.emulators.util.Observer;
import io.netty.channel.ChannelHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.util.regex.Pattern;

/**
 * Respond to all OPTIONS requests with a 200 OK.
 */
@ChannelHandler.Sharable
public class OptionsHandler extends SimpleHttpHandler {
  public OptionsHandler() {
    super("OPTIONS", Pattern.compile(".*"));
  }

  @Override
  protected void handleRequest(FullHttpRequest request,
      Observer<FullHttpResponse> callback) {
    FullHttpResponse response =
        new DefaultFullHttpResponse(request.protocolVersion(), HttpResponseStatus.OK);
    // The body stays empty, so SimpleHttpHandler sets Content-Length to 0.
    callback.onValue(writeUtf8("", response));
  }
}
