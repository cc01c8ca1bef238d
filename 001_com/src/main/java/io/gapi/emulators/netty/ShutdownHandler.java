/*
 * Handles POST requests on a matching path by handing a task that stops the gRPC server to the
 * supplied executor, and then replying 200 at once. The reply does not wait for the stop to
 * finish.
 */
package io.gapi.emulators.netty;

import com.google.common.annotations.Beta;

import io.gapi.emulators.grpc.GrpcServer;
import io.gapi.emulators.util.Observer;
import io.netty.channel.ChannelHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Simple handler that shuts down the gRPC server. The shutdown is delayed
 * briefly when the executor supports scheduling.
 */
@ChannelHandler.Sharable
@Beta
public class ShutdownHandler extends SimpleHttpHandler {
  private final GrpcServer server;
  private final Executor executor;

  public ShutdownHandler(String pathRegex, GrpcServer server, Executor executor) {
    super("POST", Pattern.compile(pathRegex));
    this.server = server;
    this.executor = executor;
  }

  @Override
  protected void handleRequest(FullHttpRequest request,
      Observer<FullHttpResponse> callback) {
    Runnable shutdown = new Runnable() {
      @Override
      public void run() {
        server.stop();
      }
    };
    // With a scheduled executor, stop runs 500 ms later, normally after the reply below has been
    // written. A plain executor may run it at once, concurrently with the reply.
    if (executor instanceof ScheduledExecutorService) {
      ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) executor;
      scheduledExecutor.schedule(shutdown, 500, TimeUnit.MILLISECONDS);
    } else {
      executor.execute(shutdown);
    }
    callback.onValue(writeUtf8("Shutting down...\n",
      new DefaultFullHttpResponse(request.protocolVersion(), HttpResponseStatus.OK)));
  }
}
