/*
 * Answers GET requests whose path fully matches the given regex with 200 and a fixed text body. It
 * is Sharable because its only state is immutable.
 */
package io.gapi.emulators.netty;

import com.google.common.annotations.Beta;

import io.gapi.emulators.util.Observer;
import io.netty.channel.ChannelHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.util.regex.Pattern;

/**
 * Just return HTTP 200.
 */
@ChannelHandler.Sharable
@Beta
public class OkHandler extends SimpleHttpHandler {

  private final String message;

  public OkHandler(String pathRegex) {
    this(pathRegex, "Ok\n");
  }

  public OkHandler(String pathRegex, String message) {
    // Only GET requests are served. Other methods and non-matching paths pass down the pipeline
    // unanswered.
    super("GET", Pattern.compile(pathRegex));
    this.message = message;
  }

  @Override
  protected void handleRequest(FullHttpRequest request,
      Observer<FullHttpResponse> callback) {
    callback.onValue(
        writeUtf8(message, new DefaultFullHttpResponse(request.protocolVersion(), HttpResponseStatus.OK))
    );
  }
}
