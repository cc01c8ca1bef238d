/*
 * Handles POST requests on a matching path by calling reset on the target, then replying 200 with
 * a short text. A ResetException is reported through SimpleHttpHandler's error callback, which
 * sends a 500 carrying the exception message.
 */
package io.gapi.emulators.netty;

import com.google.common.annotations.Beta;

import io.gapi.emulators.util.Observer;
import io.gapi.emulators.util.ResetException;
import io.gapi.emulators.util.Resettable;
import io.netty.channel.ChannelHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.util.regex.Pattern;

/**
 * Handles reset POST requests on an object which implements {@link Resettable}.
 *
 * Clears the state of the server so that the next use would be on
 * a fresh system.
 */
@ChannelHandler.Sharable
@Beta
public class ResetHandler extends SimpleHttpHandler {
  private final Resettable target;

  public ResetHandler(String pathRegex, Resettable target) {
    super("POST", Pattern.compile(pathRegex));
    this.target = target;
  }

  @Override
  protected void handleRequest(FullHttpRequest request,
      Observer<FullHttpResponse> callback) {
    try {
      // The reply is sent only after reset returns, so a 200 means the reset call finished without
      // a ResetException.
      target.reset();
      callback.onValue(writeUtf8("Resetting...\n",
        new DefaultFullHttpResponse(request.protocolVersion(), HttpResponseStatus.OK)));
    } catch (ResetException e) {
      callback.onError(e);
    }
  }
}
