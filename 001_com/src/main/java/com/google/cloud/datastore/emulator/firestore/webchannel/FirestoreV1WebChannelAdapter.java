/*
 * Runs a development WebChannel server that connects browser channels to the router's Firestore
 * Write and Listen streams. FirestoreServerHandler copies the database query parameter and
 * Authorization header of each new channel's handshake into a gRPC Context, picks a handler by URL
 * prefix and starts the channel inside that context. Each incoming string message is parsed from
 * JSON into a WriteRequest or ListenRequest and passed to the request observer the router
 * returned. Responses flow back through WebChannelObserver, which prints each proto as JSON and
 * sends it as a one-element JSON array. The constructor installs the handler, but channels are
 * served only after start.
 */
package com.google.cloud.datastore.emulator.firestore.webchannel;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.emulator.firestore.FirestoreEmulatorMetadataKeys;
import com.google.cloud.datastore.emulator.firestore.webchannel.jsonformatfork.JsonFormat;
import com.google.cloud.datastore.emulator.impl.CloudFirestoreV1Router;
import com.google.cloud.datastore.emulator.impl.util.WrappedStreamObserver;
import com.google.common.flogger.GoogleLogger;
import com.google.firestore.v1.ListenRequest;
import com.google.firestore.v1.ListenResponse;
import com.google.firestore.v1.WriteRequest;
import com.google.firestore.v1.WriteResponse;
import com.google.gson.JsonObject;
import com.google.net.webchannel.server.AsyncWebChannel;
import com.google.net.webchannel.server.ErrorStatus;
import com.google.net.webchannel.server.WebChannelServerSupport;
import com.google.net.webchannel.server.WebChannelServers;
import com.google.net.webchannel.server.v8.WebChannelImpl;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import io.grpc.Context;
import io.grpc.StatusException;
import io.grpc.stub.StreamObserver;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.io.IOException;
import java.util.Optional;

/**
 * Provides access to firestore streams using WebChannel.
 */
public class FirestoreV1WebChannelAdapter {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();
  /**
   * Created and given its handler in the constructor, so the handler is in place before start is
   * called.
   */
  private final WebChannelServerSupport webchannelServer;

  public FirestoreV1WebChannelAdapter(CloudFirestoreV1Router router, String hostname, int port) {
    this.webchannelServer = WebChannelServers.createDevServer(hostname, port);
    this.webchannelServer.setHandler(new FirestoreServerHandler(router));
  }

  public void start() throws IOException {
    webchannelServer.start();
  }

  public void shutdown() {
    webchannelServer.shutdown();
  }

  private static final class FirestoreServerHandler implements WebChannelServerSupport.ServerHandler {
    private final CloudFirestoreV1Router router;

    private FirestoreServerHandler(CloudFirestoreV1Router router) {
      this.router = router;
    }

    @Override
    public void doChannel(AsyncWebChannel<?> newChannel) {
      try {
        // The cast yields the String-typed channel the handlers need; another implementation would
        // throw ClassCastException, which the catch below logs.
        routeChannel((WebChannelImpl) newChannel);
      } catch (Exception e) {
        // Any setup failure ends here, so the channel is neither started nor aborted.
        logger.atWarning().withCause(e).log("failed to set up stream");
      }
    }

    private void routeChannel(AsyncWebChannel<String> channel) {
      // withValue returns a new Context, so each reassignment below builds on the previous one.
      Context ctx = Context.current();

      String url = channel.getHandshakeHeaders().getUrl();
      // Carry the "database" query parameter and the Authorization header of the
      // handshake into the call context.
      QueryStringDecoder decoder = new QueryStringDecoder(url);
      // Only the first value of a repeated parameter is used, so "?database=a&database=b" yields
      // "a"; with no such parameter the routing key stays unset.
      Optional<String> db = Optional.ofNullable(decoder.parameters().get("database")).map((vs) -> vs.get(0));
      Optional<String> auth = Optional.ofNullable(channel.getHandshakeHeaders().getHeader("Authorization")).map((hdr) -> hdr.value());
      if (db.isPresent()) {
        ctx = ctx.withValue(FirestoreEmulatorMetadataKeys.GAPIC_ROUTING_HEADER.contextKey(), db.get());
      }
      if (auth.isPresent()) {
        ctx = ctx.withValue(FirestoreEmulatorMetadataKeys.AUTHORIZATION.contextKey(), auth.get());
      }

      // Handler construction, and so the router's writeStream or listenStream call, runs with ctx
      // attached as the current Context.
      ctx.run(() -> {

        AsyncWebChannel.Handler<String> handler;
        // The match covers the full handshake URL including its trailing slash, so
        // "/google.firestore.v1.Firestore/Write" with no slash falls through and the channel is
        // aborted.
        if (url.startsWith("/google.firestore.v1.Firestore/Write/")) {
          handler = new FirestoreWriteHandler(router, channel);
        } else if (url.startsWith("/google.firestore.v1.Firestore/Listen/")) {
          handler = new FirestoreListenHandler(router, channel);
        } else {
          logger.atWarning().log("unknown route: %s", url);
          channel.abort();
          return;
        }
        channel.start(handler);
      });
    }
  }

  private static final class FirestoreWriteHandler extends AsyncWebChannel.Handler<String> {

    /**
     * The router's sink for client requests; it is obtained by handing the router a response
     * observer that writes to this channel.
     */
    private final StreamObserver<WriteRequest> requestObserver;

    private FirestoreWriteHandler(CloudFirestoreV1Router router, AsyncWebChannel<String> channel) {
      StreamObserver<WriteResponse> responseObserver = new WrappedStreamObserver<>(new WebChannelObserver<>(channel));
      try {
        requestObserver = router.writeStream(responseObserver);
      } catch (DatastoreException e) {
        // The unchecked exception propagates out of routeChannel and is logged by doChannel, so the
        // channel is never started.
        throw new RuntimeException(e);
      }
    }

    /**
     * Closing only logs; requestObserver receives no onCompleted from this handler.
     */
    @Override
    public void onClose() {
      logger.atInfo().log("channel closed");
    }

    @Override
    public void onError(ErrorStatus error) {
      logger.atWarning().log("[ERROR] %s", error);
    }

    @Override
    public void onMetadata(String key, String metadata) {
      logger.atInfo().log("channel metadata: %s = %s", key, metadata);
    }

    @Override
    public void onMessage(String message) {
      // Each channel message is one JSON-encoded WriteRequest; a malformed one makes the converter
      // throw RuntimeException out of this callback.
      requestObserver.onNext(JsonToProtoConverter.toWriteRequest(message));
    }
  }

  private static final class FirestoreListenHandler extends AsyncWebChannel.Handler<String> {

    private final StreamObserver<ListenRequest> requestObserver;
    /**
     * Set once either onClose or onError has run, so the request observer gets exactly one
     * terminal call.
     */
    private boolean requestsEnded;

    private FirestoreListenHandler(CloudFirestoreV1Router router, AsyncWebChannel<String> channel) {
      StreamObserver<ListenResponse> responseObserver = new WrappedStreamObserver<>(new WebChannelObserver<>(channel));
      try {
        requestObserver = router.listenStream(responseObserver);
      } catch (DatastoreException e) {
        throw new RuntimeException(e);
      }
    }

    /**
     * Synchronized test-and-set that returns true only to its first caller; if onError runs first,
     * a later onClose gets false and onCompleted is skipped.
     */
    private synchronized boolean markRequestsEnded() {
      boolean first = !requestsEnded;
      requestsEnded = true;
      return first;
    }

    @Override
    public void onClose() {
      logger.atInfo().log("channel closed");
      if (markRequestsEnded()) {
        requestObserver.onCompleted();
      }
    }

    @Override
    public void onError(ErrorStatus error) {
      logger.atWarning().log("[ERROR] %s", error);
      if (markRequestsEnded()) {
        // The WebChannel ErrorStatus is carried only as text in a RuntimeException.
        requestObserver.onError(new RuntimeException(String.valueOf(error)));
      }
    }

    @Override
    public void onMetadata(String key, String metadata) {
      logger.atInfo().log("channel metadata: %s = %s", key, metadata);
    }

    @Override
    public void onMessage(String message) {
      requestObserver.onNext(JsonToProtoConverter.toListenRequest(message));
    }
  }


  /**
   * Forwards all proto serialized messages to the webchannel client.
   */
  private static final class WebChannelObserver<T extends Message> implements StreamObserver<T> {

    private final AsyncWebChannel<String> channel;

    WebChannelObserver(AsyncWebChannel<String> channel) {
      this.channel = channel;
    }

    @Override
    public void onNext(T value) {
      try {
        /*
         * Serialize the response proto to a string and send to client
         */
        String msg = JsonFormat.printer().omittingInsignificantWhitespace().print(value);
        // Each frame is a one-element JSON array, so a printed response {...} is sent as [{...}].
        channel.send("[" + msg + "]");
      } catch (InvalidProtocolBufferException e) {
        // onNext cannot throw a checked exception, so the print failure is rethrown unchecked.
        throw new RuntimeException(e);
      }
    }

    @Override
    public void onError(Throwable t) {
      // The error frame has the shape [{"error":{"message":...,"status":...}}]; only a
      // StatusException gives its gRPC code name such as NOT_FOUND, anything else, including
      // StatusRuntimeException, reports UNKNOWN.
      JsonObject err = new JsonObject();
      err.addProperty("message", t.getMessage());
      if (t instanceof StatusException) {
        err.addProperty("status", ((StatusException) t).getStatus().getCode().name());
      } else {
        err.addProperty("status", "UNKNOWN");
      }

      JsonObject msg = new JsonObject();
      msg.add("error", err);
      // The channel stays open after an error frame; only onCompleted closes it.
      channel.send("[" + msg.toString() + "]");
    }

    @Override
    public void onCompleted() {
      channel.close();
    }
  }
}
