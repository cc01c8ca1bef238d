/*
 * Handles POST requests on a matching path by calling persist on the target and replying with 200
 * and a short text. A PersistException turns into a 500 response through SimpleHttpHandler's error
 * path.
 */
package io.gapi.emulators.netty;

import com.google.common.annotations.Beta;

import io.gapi.emulators.util.Observer;
import io.gapi.emulators.util.PersistException;
import io.gapi.emulators.util.Persistable;
import io.netty.channel.ChannelHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.util.regex.Pattern;

/**
 * Handles persisting state on an object which implements {@link Persistable}.
 */
@ChannelHandler.Sharable
@Beta
public class PersistHandler extends SimpleHttpHandler {
  private final Persistable target;

  public PersistHandler(String pathRegex, Persistable target) {
    super("POST", Pattern.compile(pathRegex));
    this.target = target;
  }

  @Override
  protected void handleRequest(FullHttpRequest request,
      Observer<FullHttpResponse> callback) {
    try {
      target.persist();
      callback.onValue(writeUtf8("Persisting...\n",
        new DefaultFullHttpResponse(request.protocolVersion(), HttpResponseStatus.OK)));
    } catch (PersistException e) {
      // The exception message becomes the 500 body. Other exceptions are not caught here and
      // propagate out of channelRead.
      callback.onError(e);
    }
  }
}
